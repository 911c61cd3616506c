/*
 * Tests ShuffleState on servers started directly through TestServer: the properties file in the
 * world folder, the pools built at start and rebuilt on /reload, and the timer counting down and
 * syncing. It also checks the reshuffle when the timer runs out, persistence across a restart,
 * clamping of setRemaining, and recovery from out-of-range or unreadable saved values.
 */
package torrivel.core;

import torrivel.TestServer;
import torrivel.net.TimerSyncPayload;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import net.minecraft.network.protocol.game.ClientboundBossEventPacket;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

class ShuffleStateTest {
    @TempDir Path world;
    private MinecraftServer server;

    @AfterEach
    void stop() {
        // Some tests stop the server themselves, so this stop runs only while shuffling is still
        // active.
        if (ShuffleState.active()) {
            server.stop();
        }
    }

    @Test
    void startCreatesStateBuildsPoolsAndRecipes() {
        server = TestServer.start(world);
        assertTrue(ShuffleState.active());
        assertTrue(Files.exists(world.resolve("global_shuffler.properties")));
        assertFalse(Pools.items.isEmpty());
        assertFalse(Pools.mobLootTables.isEmpty());
        assertFalse(Pools.mobs.isEmpty());
        assertFalse(server.getRecipeManager().allDisplays().isEmpty());

        // Empties the items pool so the refill can only come from the pool rebuild that /reload
        // triggers.
        Pools.items = List.of();
        server.getCommands().performPrefixedCommand(server.createCommandSourceStack(), "/reload");
        assertFalse(Pools.items.isEmpty(), "a data-pack reload rebuilds the pools");
    }

    @Test
    void timerCountsDownReshufflesSyncsAndResumesAfterRestart() throws InterruptedException {
        server = TestServer.start(world);
        ServerPlayer modded = TestServer.modPlayer(server, "Alex");
        ServerPlayer plain = server.addPlayer("Steve", java.util.Set.of());
        for (int i = 0; i < 20; i++) {
            server.tickServer();
        }
        // 20 ticks must give the modded player at least 2 syncs, while the timer falls below the
        // full hour.
        assertTrue(TestServer.payloads(modded, TimerSyncPayload.class).size() >= 2, "a sync every 10 ticks");
        assertTrue(ShuffleState.remainingMillis() < 3_600_000L);

        // setRemaining takes nanoseconds, so 1_000_000 is 1 ms. After the 5 ms sleep, one tick
        // runs the timer out: the cycle becomes 1 and the last sync is flagged as a reshuffle. On
        // the next tick the plain player gets the banner as a boss bar and never any sync payload.
        ShuffleState.setRemaining(server, 1_000_000L);
        Thread.sleep(5);
        server.tickServer();
        assertEquals(1, ShuffleState.cycle());
        List<TimerSyncPayload> syncs = TestServer.payloads(modded, TimerSyncPayload.class);
        assertTrue(syncs.getLast().reshuffled());
        server.tickServer();
        assertTrue(plain.connection.sentPackets().stream().anyMatch(p -> p instanceof ClientboundBossEventPacket b
                && b.name().getString().equals("WORLD RESHUFFLED!")));
        assertTrue(TestServer.payloads(plain, TimerSyncPayload.class).isEmpty());

        // 42_000_000_000 ns is 42 s. It must survive the stop and restart as 42_000 ms, together
        // with cycle 1.
        ShuffleState.setRemaining(server, 42_000_000_000L);
        server.stop();
        server = TestServer.start(world);
        assertEquals(1, ShuffleState.cycle());
        assertEquals(42_000, ShuffleState.remainingMillis());
    }

    @Test
    void setRemainingClampsToOneCycle() {
        server = TestServer.start(world);
        // -5 clamps to 0, and Long.MAX_VALUE clamps to one full cycle of 3_600_000 ms.
        ShuffleState.setRemaining(server, -5);
        assertEquals(0, ShuffleState.remainingMillis());
        ShuffleState.setRemaining(server, Long.MAX_VALUE);
        assertEquals(3_600_000L, ShuffleState.remainingMillis());
    }

    @Test
    void outOfRangeOrUnreadableStateStartsAFreshCycle() throws Exception {
        // remainingNanos=0 is out of range, so the saved cycle 7 is kept and the timer restarts at
        // the full hour. An unreadable cycle starts over at 0.
        Files.writeString(world.resolve("global_shuffler.properties"), "cycle=7\nremainingNanos=0\n");
        server = TestServer.start(world);
        assertEquals(7, ShuffleState.cycle());
        assertEquals(3_600_000L, ShuffleState.remainingMillis());
        server.stop();

        Files.writeString(world.resolve("global_shuffler.properties"), "cycle=seven\n");
        server = TestServer.start(world);
        assertEquals(0, ShuffleState.cycle());
    }
}
