/*
 * Tests the player-tracking compass, using players whose clients have the mod. /compass gives a
 * compass in inventory slot 0, and its first lore line names the target. Using the compass in the
 * air or on a block moves to the next player by name and wraps around. The needle follows the
 * target's position and clears once the target leaves.
 */
package torrivel.compass;

import torrivel.ServerTest;
import torrivel.TestServer;

import java.util.Optional;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.GlobalPos;
import net.minecraft.core.component.DataComponents;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;

import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;

class TrackingCompassTest extends ServerTest {
    /**
     * Ten server ticks give the compass time to refresh its lodestone tracker. The method then
     * returns the tracked position, which is empty when there is no target.
     */
    private Optional<GlobalPos> needleIn10Ticks(ItemStack compass) {
        for (int i = 0; i < 10; i++) {
            server.tickServer();
        }
        return compass.get(DataComponents.LODESTONE_TRACKER).target();
    }

    @Test
    void compassTracksAPlayerAndRightClicksCycleByNameWrapping() {
        ServerPlayer alex = TestServer.modPlayer(server, "Alex");
        TestServer.modPlayer(server, "Steve");
        TestServer.modPlayer(server, "Zoe");
        TestServer.run(alex, "/compass Steve");
        assertEquals("Tracking: Steve", alex.getInventory().getItem(0).get(DataComponents.LORE).lines().getFirst().getString());

        // From the middle name, one use moves to the last name, and a second use wraps back to the
        // first.
        alex.useItem(InteractionHand.MAIN_HAND);
        assertEquals("Now tracking Zoe", TestServer.messages(alex).getLast());
        alex.useItemOn(InteractionHand.MAIN_HAND, new BlockHitResult(Vec3.ZERO, Direction.UP, BlockPos.ZERO));
        assertEquals("Now tracking Steve", TestServer.messages(alex).getLast());
    }

    @Test
    void targetOfflineClearsTheNeedleThenNoOneIsLeftToTrack() {
        ServerPlayer alex = TestServer.modPlayer(server, "Alex");
        ServerPlayer steve = TestServer.modPlayer(server, "Steve");
        steve.setPos(10, 70, -4);
        TestServer.run(alex, "/compass");
        ItemStack compass = alex.getInventory().getItem(0);
        assertEquals(new BlockPos(10, 70, -4), needleIn10Ticks(compass).orElseThrow().pos());
        // Once the target leaves, the needle clears. With no one else online, a use reports that
        // there are no other players.
        server.removePlayer(steve);
        assertEquals(Optional.empty(), needleIn10Ticks(compass));
        alex.useItem(InteractionHand.MAIN_HAND);
        assertEquals("No other players to track", TestServer.messages(alex).getLast());
    }
}
