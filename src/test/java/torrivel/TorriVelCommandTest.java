/*
 * Runs the /torrivel operator commands as a player and checks both the chat reply and
 * ShuffleState. status reports cycle 0 with the full 60-minute timer, reshuffle raises the cycle
 * to 1, and timer takes seconds, so 2.5 becomes 2500 ms. The argument parser rejects a timer below
 * 0.001 and leaves the timer unchanged. At permission level 0 the command is not found and the
 * cycle stays at 1.
 */
package torrivel;

import torrivel.core.ShuffleState;

import net.minecraft.server.level.ServerPlayer;

import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

class TorriVelCommandTest extends ServerTest {
    @Test
    void operatorsRunStatusReshuffleAndTimer() {
        ServerPlayer alex = server.addPlayer("Alex", java.util.Set.of());
        TestServer.run(alex, "/torrivel status");
        assertEquals("Cycle 0, next reshuffle in 60:00.000", TestServer.messages(alex).getLast());
        TestServer.run(alex, "/torrivel reshuffle");
        assertEquals(1, ShuffleState.cycle());
        TestServer.run(alex, "/torrivel timer 2.5");
        assertEquals(2500, ShuffleState.remainingMillis());

        TestServer.run(alex, "/torrivel timer 0");
        assertTrue(TestServer.messages(alex).getLast().startsWith("Double must not be less than 0.001"));
        assertEquals(2500, ShuffleState.remainingMillis());

        alex.setPermissionLevel(0);
        TestServer.run(alex, "/torrivel reshuffle");
        assertTrue(TestServer.messages(alex).getLast().startsWith("Unknown or incomplete command"));
        assertEquals(1, ShuffleState.cycle());
    }
}
