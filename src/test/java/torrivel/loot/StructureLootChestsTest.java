/*
 * Checks the /structurechests and /randomchest commands and the chest items they hand out. anchor
 * is the block two steps ahead of the player in its facing direction, where the command places its
 * chests. rightClick uses the main hand on the top face of a given block. Tests check the
 * command's chat replies, the open container menu and the journal payloads to see what was placed
 * and what loot appeared.
 */
package torrivel.loot;

import torrivel.ServerTest;
import torrivel.TestServer;
import torrivel.net.JournalSyncPayload;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.storage.loot.BuiltInLootTables;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

class StructureLootChestsTest extends ServerTest {
    private ServerPlayer alex;
    private BlockPos anchor;

    @BeforeEach
    void start() {
        alex = TestServer.modPlayer(server, "Alex");
        anchor = alex.blockPosition().relative(alex.getDirection(), 2);
    }

    private void rightClick(BlockPos pos) {
        alex.useItemOn(InteractionHand.MAIN_HAND, new BlockHitResult(Vec3.ZERO, Direction.UP, pos));
    }

    @Test
    void structureChestsArePlacedNamedByTableAndRandomChestReshuffles() {
        TestServer.run(alex, "/structurechests");
        assertEquals("Placed all 7 structure loot chests in front of you", TestServer.messages(alex).getLast());
        rightClick(anchor);
        // The menu opened at the anchor must include items named after their loot tables, such as
        // "Spawn Bonus Chest".
        assertTrue(alex.containerMenu.slots.stream().map(slot -> slot.getItem().getHoverName().getString()).toList()
                .containsAll(List.of("Spawn Bonus Chest", "Village Weaponsmith Chest")));

        TestServer.run(alex, "/randomchest");
        // /randomchest also reshuffles the world, moving the cycle from 0 to 1.
        assertTrue(TestServer.messages(alex).getLast().endsWith(" Chest and reshuffled the world (cycle 1)"));
    }

    @Test
    void noRoomRefusesWithoutPlacingAnything() {
        // Stone in one block beside the anchor leaves too little room, and the command then places
        // nothing at all, so the anchor stays air.
        alex.level().setBlockAndUpdate(anchor.relative(alex.getDirection().getOpposite().getClockWise()),
                Blocks.STONE.defaultBlockState());
        TestServer.run(alex, "/structurechests");
        assertEquals("Not enough room in front of you for the chests", TestServer.messages(alex).getLast());
        assertTrue(alex.level().getBlockState(anchor).isAir());
    }

    @Test
    void placedChestFillsWithShuffledLootWhenOpened() {
        // The chest item is placed on stone at the anchor and then opened. The tick flushes the
        // resulting journal entries to the client.
        alex.level().setBlockAndUpdate(anchor, Blocks.STONE.defaultBlockState());
        alex.getInventory().add(StructureLootChests.create(BuiltInLootTables.VILLAGE_WEAPONSMITH));
        rightClick(anchor);
        rightClick(anchor.above());
        server.tickServer();

        var found = TestServer.payloads(alex, JournalSyncPayload.class).getLast().entries();
        assertFalse(found.isEmpty());
        // Every source must be an item from the weaponsmith table, and every result icon must be
        // among the opened chest's items.
        assertTrue(List.of("Chest Iron Ingot", "Chest Bread", "Chest Iron Sword", "Chest Apple")
                .containsAll(found.stream().map(entry -> entry.sourceName().getString()).toList()));
        assertTrue(alex.containerMenu.slots.stream().map(slot -> slot.getItem().getItem()).toList()
                .containsAll(found.stream().map(entry -> entry.resultIcon().getItem()).toList()));
    }
}
