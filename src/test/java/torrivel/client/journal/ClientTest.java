/*
 * Tests the mod's client side against an integrated server the client joins. Before each test, a
 * client is created, the server is started through TestServer (which runs the main entrypoints),
 * the client entrypoints are run once per JVM, and a player joins. frames() advances and draws the
 * client so the drawn texts can be checked. The tests cover the countdown HUD, the reshuffle
 * banner, the journal toast and wipes, pausing, journal screen navigation, creative tab contents,
 * the enchanting lapis costs and the durability tooltip line.
 */
package torrivel.client.journal;

import torrivel.TestServer;
import torrivel.client.ReshuffleHud;
import torrivel.compass.TrackingCompass;
import torrivel.core.ShuffleState;
import torrivel.enchant.LapisCostHolder;
import torrivel.journal.Journal;
import torrivel.journal.JournalCategory;
import torrivel.loot.StructureLootChests;
import torrivel.net.TimerSyncPayload;

import java.nio.file.Path;
import java.util.List;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayConnectionEvents;
import net.fabricmc.fabric.api.client.rendering.v1.hud.HudStatusBarHeightRegistry;
import net.fabricmc.loader.impl.ModEntrypoints;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.input.KeyEvent;
import net.minecraft.client.main.Main;
import net.minecraft.client.server.IntegratedServer;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.world.inventory.ContainerLevelAccess;
import net.minecraft.world.inventory.EnchantmentMenu;
import net.minecraft.world.item.CreativeModeTabs;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

class ClientTest {
    /**
     * Guards the client entrypoints the same way TestServer guards the main ones, so their
     * callbacks are registered only once per JVM.
     */
    private static boolean initialized;
    @TempDir Path world;
    private Minecraft mc;

    @BeforeEach
    void start() {
        mc = new Minecraft();
        IntegratedServer server = TestServer.start(new IntegratedServer(world));
        if (!initialized) {
            ModEntrypoints.invoke("client", ClientModInitializer.class, ClientModInitializer::onInitializeClient);
            initialized = true;
        }
        mc.joinWorld(server, "Alex");
    }

    @AfterEach
    void stop() {
        // Fires the disconnect event by hand with a null handler, so the mod's disconnect
        // listeners run before the next test starts.
        ClientPlayConnectionEvents.DISCONNECT.invoker().onPlayDisconnect(null, mc);
        if (ShuffleState.active()) {
            mc.getSingleplayerServer().stop();
        }
    }

    /** Ticks and draws a frame each 50 ms; the texts of the last frame. */
    private List<String> frames(int count) throws Exception {
        // Returns an empty list when count is 0. Each step sleeps 50 ms so that wall time keeps
        // pace with one tick per frame, which the millisecond countdown reads.
        List<String> texts = List.of();
        for (int i = 0; i < count; i++) {
            Thread.sleep(50);
            mc.tick();
            texts = mc.gui.extractFrame().texts();
        }
        return texts;
    }

    private void run(String line) throws Exception {
        Main.run(mc, line);
    }

    private void find(String name) {
        // Records an unread loot entry in the client player's journal, named after the given text.
        Journal.record(mc.player, JournalCategory.LOOT, name, new ItemStack(Items.BONE), Component.literal(name),
                new ItemStack(Items.DIAMOND), Component.literal("Diamond"), null, false, true);
    }

    @Test
    void startShowsTheSyncedCountdown() throws Exception {
        // Depending on the time already elapsed, the countdown shows either 60:00 or 59:59 with
        // milliseconds. After /torrivel timer 90, one frame later it shows 01:29.
        assertTrue(frames(2).stream().anyMatch(t -> t.matches("(59:59|60:00)\\.\\d{3}")));
        run("/torrivel timer 90");
        assertTrue(frames(1).stream().anyMatch(t -> t.startsWith("01:29.")));
    }

    @Test
    void hudAnnouncesReshufflesCountsUnreadInOneToastAndANewCycleWipes() throws Exception {
        find("Bone");
        frames(1);
        // Takes the wipe count before a full sync sent within the same cycle. A 0.1 s timer then
        // reshuffles within 4 frames, and only that cycle change may add a wipe.
        int wipes = ClientJournal.wipes();
        Journal.sendFull(mc.player);
        run("/torrivel timer 0.1");
        assertTrue(frames(4).contains("WORLD RESHUFFLED!"));
        assertEquals(39 + 22, HudStatusBarHeightRegistry.getHeight(ReshuffleHud.ID));
        assertEquals(wipes + 1, ClientJournal.wipes(), "only the full sync of a new cycle wipes");
        find("Bone");
        find("Stick");
        List<String> texts = frames(1);
        // Entries found after the wipe share a single toast, and exactly one "Journal" title is
        // drawn.
        assertTrue(texts.contains("2") && texts.contains("3 new entries"), "one toast counts them all");
        assertEquals(1, texts.stream().filter("Journal"::equals).count());
    }

    @Test
    void localCountdownWaitsWhilePausedAndStopsAtZero() throws Exception {
        frames(1);
        // Server time before pausing. The 8 frames spent paused take about 400 ms, during which
        // the HUD value stays frozen. After unpausing, the server timer has lost less than 200 ms.
        long server = ShuffleState.remainingMillis();
        run("esc");
        long hud = ReshuffleHud.currentRemainingMillis();
        frames(8);
        assertEquals(hud, ReshuffleHud.currentRemainingMillis());
        run("esc");
        frames(1);
        assertTrue(server - ShuffleState.remainingMillis() < 200, "the paused time is not charged");
        // After this sync, 60 ms later the HUD shows 00:00.000 and does not go below zero.
        ReshuffleHud.onSync(new TimerSyncPayload(30, 0, false));
        Thread.sleep(60);
        assertTrue(mc.gui.extractFrame().texts().contains("00:00.000"));
    }

    @Test
    void journalOpensByKeyOrPauseMenuPagesByRibbonSearchesAndMarksRead() throws Exception {
        find("Bone");
        find("Stick");
        frames(1);
        run("key key.global-shuffler.journal");
        frames(20);
        // A category's ribbon x is 2 * (101 + 26 * ordinal), so LOOT with ordinal 3 is clicked at
        // 358, 34. Opening the chapter marks every entry read.
        run("click " + 2 * (101 + 26 * JournalCategory.LOOT.ordinal()) + " 34");
        assertTrue(frames(40).contains("Stick"));
        assertEquals(0, ClientJournal.unreadCount());
        // Clicks the search field, then types. "stick" matches one entry, and "zzz" matches none.
        run("click 460 508");
        run("type stick");
        assertTrue(frames(1).contains("1 match"));
        run("type zzz");
        assertTrue(frames(1).contains("No such thing"));
        // 202 is the same formula with ordinal 0, the BLOCKS ribbon, whose chapter is empty.
        run("click 202 34");
        assertTrue(frames(20).contains("Nothing written"), "an empty chapter keeps its page");
        run("esc");
        frames(20);
        assertEquals(null, mc.gui.screen());
        // The second esc opens the pause menu, and the click opens the journal from it. Key code
        // 74 is J.
        run("esc");
        run("click 248 218");
        assertTrue(mc.gui.screen() instanceof JournalScreen);
        mc.gui.screen().keyPressed(new KeyEvent(74));
        frames(20);
        assertEquals(null, mc.gui.screen(), "its default key, J, closes it");
    }

    @Test
    void creativeTabsListTheCompassAndTheStructureChests() {
        List<ItemStack> tools = CreativeModeTabs.TOOLS_AND_UTILITIES.getDisplayItems();
        // The tracking compass must come right after the recovery compass in the tools tab.
        assertTrue(TrackingCompass.isTrackingCompass(tools.get(1 + tools.indexOf(tools.stream()
                .filter(s -> s.is(Items.RECOVERY_COMPASS)).findFirst().orElseThrow()))));
        List<String> blocks = CreativeModeTabs.FUNCTIONAL_BLOCKS.getDisplayItems().stream()
                .map(s -> s.getHoverName().getString()).toList();
        List<String> chests = StructureLootChests.all().stream().map(s -> s.getHoverName().getString()).toList();
        // The structure chests must fill the functional-blocks tab from just after Trapped Chest
        // up to, but not including, the last item.
        assertEquals(chests, blocks.subList(blocks.indexOf("Trapped Chest") + 1, blocks.size() - 1));
    }

    @Test
    void enchantingScreenShowsTheSyncedLapisCosts() throws Exception {
        EnchantmentMenu menu = new EnchantmentMenu(1, mc.player.getInventory(),
                ContainerLevelAccess.create(mc.player.level(), BlockPos.ZERO));
        mc.player.openMenu(menu);
        menu.getSlot(0).set(new ItemStack(Items.IRON_SWORD));
        List<String> texts = frames(1);
        // The mod-implemented LapisCostHolder holds one cost per option, and each one is drawn as
        // "<n> lapis".
        int[] costs = ((LapisCostHolder) menu).torriVel$lapisCosts();
        assertEquals(3, costs.length);
        for (int cost : costs) {
            assertTrue(texts.contains(cost + " lapis"));
        }
    }

    @Test
    void damageableItemsShowTheirDurability() {
        ItemStack sword = new ItemStack(Items.IRON_SWORD);
        sword.setDamageValue(10);
        // The sword has a maximum of 250 and damage 10, so the line reads 240 / 250. A bone is not
        // damageable and gets no extra line.
        assertEquals(List.of("Iron Sword", "Durability: 240 / 250"),
                Screen.getTooltipFromItem(mc, sword).stream().map(Component::getString).toList());
        assertEquals(1, Screen.getTooltipFromItem(mc, new ItemStack(Items.BONE)).size());
    }
}
