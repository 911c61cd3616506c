/*
 * Checks how journal entries are recorded, sent to the client as JournalSyncPayload packets,
 * counted by /journal, and cleared when the shuffle cycle changes. find records one chest
 * discovery of a bone shown as a diamond, and its last flag marks the find as new or not. The
 * tests read payloads captured by TestServer, and they restart the server on the same world folder
 * to check what persists.
 */
package torrivel.journal;

import torrivel.ServerTest;
import torrivel.TestServer;
import torrivel.core.ShuffleState;
import torrivel.net.JournalSyncPayload;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

class JournalTest extends ServerTest {
    private ServerPlayer alex;

    @BeforeEach
    void start() {
        alex = TestServer.modPlayer(server, "Alex");
    }

    private void find(ServerPlayer player, boolean isNew) {
        Journal.record(player, JournalCategory.LOOT, "chest|minecraft:bone", new ItemStack(Items.BONE),
                Component.literal("Chest Bone"), new ItemStack(Items.DIAMOND), Component.literal("Diamond"), null, true, isNew);
    }

    @Test
    void entriesReachTheClientWithTalliesAndAreWipedByAReshuffle() {
        List<JournalSyncPayload> joined = TestServer.payloads(alex, JournalSyncPayload.class);
        assertTrue(joined.getFirst().full(), "a full sync on join");

        // Three recordings of one key, two of them flagged new, are flushed on the next tick as a
        // single partial-sync entry with tally 2.
        find(alex, true);
        find(alex, true);
        find(alex, false);
        server.tickServer();
        JournalSyncPayload flushed = TestServer.payloads(alex, JournalSyncPayload.class).getLast();
        assertFalse(flushed.full());
        assertEquals(2, flushed.entries().getFirst().tally());
        assertEquals("Diamond", flushed.entries().getFirst().resultName().getString());

        TestServer.run(alex, "/journal");
        // The repeated finds count as one discovery.
        assertTrue(TestServer.messages(alex).contains("Shuffle Journal: 1 discoveries"));

        ShuffleState.reshuffle(server);
        JournalSyncPayload wiped = TestServer.payloads(alex, JournalSyncPayload.class).getLast();
        // A reshuffle pushes a full sync with no entries, carrying the new cycle number 1.
        assertTrue(wiped.full() && wiped.entries().isEmpty() && wiped.cycle() == 1);
        assertTrue(Journal.entries(alex).isEmpty());
    }

    @Test
    void journalsSurviveARestartButNotACycleChange() throws Exception {
        find(alex, true);
        server.stop();
        server = TestServer.start(world);
        alex = TestServer.modPlayer(server, "Alex");
        assertEquals(1, TestServer.payloads(alex, JournalSyncPayload.class).getFirst().entries().size());
        server.stop();

        Path state = world.resolve("global_shuffler.properties");
        // Editing the saved cycle from 0 to 3 before the restart makes the stored journal belong
        // to an older cycle, so it loads empty.
        Files.writeString(state, Files.readString(state).replace("cycle=0", "cycle=3"));
        server = TestServer.start(world);
        alex = TestServer.modPlayer(server, "Alex");
        assertTrue(Journal.entries(alex).isEmpty());
    }
}
