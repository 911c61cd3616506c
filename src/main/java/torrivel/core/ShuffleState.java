package torrivel.core;

import torrivel.TorriVel;
import torrivel.journal.Journal;
import torrivel.mixin.accessor.MerchantMenuAccessor;
import torrivel.net.TimerSyncPayload;
import torrivel.recipe.RecipeShuffler;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.SecureRandom;
import java.util.Properties;

import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.npc.villager.Villager;
import net.minecraft.world.inventory.EnchantmentMenu;
import net.minecraft.world.inventory.MerchantMenu;
import net.minecraft.world.item.trading.Merchant;
import net.minecraft.world.level.storage.LevelResource;

import org.jspecify.annotations.Nullable;

/**
 * The world-wide state and timer.
 *
 * <p>The timer pauses with the game: it only ticks down while the server is advancing, and only
 * {@code MAX_TICK_DELTA_NANOS} of wall time is charged per tick, so a freeze (breakpoint, pause,
 * lag) can never make it roll over (and reshuffle) by accident.</p>
 */
public final class ShuffleState {

    /** The shuffle interval: one hour of in-game (non-paused) time. */
    public static final long CYCLE_NANOS = 3_600_000_000_000L;

    /**
     * Wall time charged to the timer per tick, at most. Normal ticks are far below this (50 ms at a
     * sustained 20 TPS); the cap only bites after a freeze, which the timer must not account for.
     */
    private static final long MAX_TICK_DELTA_NANOS = 5_000_000_000L;

    /** How often to re-sync the clock while counting down. */
    private static final int SYNC_INTERVAL_TICKS = 10;

    /**
     * Stored in the world's root folder, so each world keeps its own cycle, salt and timer.
     */
    private static final String FILE_NAME = "global_shuffler.properties";

    private static @Nullable MinecraftServer server;

    private static long worldSeed;
    private static long worldSalt;
    private static long cycle;
    private static long remainingNanos = CYCLE_NANOS;
    private static long lastNanos;
    private static int ticks;

    private ShuffleState() {
    }

    public static @Nullable MinecraftServer server() {
        return server;
    }

    public static boolean active() {
        return server != null;
    }

    public static long cycle() {
        return cycle;
    }

    /**
     * The seed every shuffle randomizer derives from during the current cycle, mixed from the world
     * seed, the world's salt and the cycle number.
     */
    public static long seed() {
        // Changing this formula or any of its inputs changes every mapping derived from the seed,
        // including those of the cycle already running.
        return Rng.mix(worldSeed * 31L + Rng.mix(worldSalt) + Rng.mix(cycle + 25214903917L));
    }

    public static long remainingMillis() {
        // The timer can sit at or below zero between the decrement and the rollover in tick, for
        // example while the fallback bar reads it.
        return Math.max(0L, remainingNanos / 1_000_000L);
    }

    // --- lifecycle ---------------------------------------------------------------------------------------

    public static void onServerStarted(MinecraftServer s) {
        server = s;
        worldSeed = s.overworld().getSeed();
        // A fresh salt is drawn on every start, but load replaces it with the saved one. Only a
        // world with no state file keeps this new value.
        worldSalt = new SecureRandom().nextLong();
        cycle = 0;
        remainingNanos = CYCLE_NANOS;
        load(s);
        Journal.load(s);
        // Saving right after loading persists a newly drawn salt at once. Journal.load has to run
        // first because save also writes the journal.
        save(s);
        // Zero means no reference time yet, so the first tick charges nothing for the time spent
        // starting up.
        lastNanos = 0;

        Pools.rebuild(s);
        RecipeShuffler.refresh(s, false);
    }

    public static void onServerStopping(MinecraftServer s) {
        save(s);
        FallbackTimerBar.clear();
        Journal.clear();
        // Cleared last, because save above skips any server that is not the current one.
        server = null;
    }

    /**
     * Called on ticks the server is paused: excludes the gap from the timer's wall clock without
     * charging the timer any time.
     */
    public static void onPausedTick() {
        // Moving the reference forward means the next tick charges only its own delta, not the
        // whole pause.
        lastNanos = System.nanoTime();
    }

    public static void tick(MinecraftServer s) {
        long now = System.nanoTime();
        if (lastNanos != 0) {
            // A normal 50 ms tick charges 50,000,000 ns. A 30-second freeze charges only the
            // 5-second cap.
            remainingNanos -= Math.min(now - lastNanos, MAX_TICK_DELTA_NANOS);
        }
        lastNanos = now;

        FallbackTimerBar.tick(s);

        if (remainingNanos <= 0) {
            // The overshoot is carried over, so -20 ms becomes one cycle minus 20 ms and cycles
            // keep their exact length.
            remainingNanos += CYCLE_NANOS;
            // Longer-than-an-hour freezes should not queue up a reshuffle per hour of overshoot.
            if (remainingNanos <= 0) {
                remainingNanos = CYCLE_NANOS;
            }
            reshuffle(s);
        } else if (++ticks % SYNC_INTERVAL_TICKS == 0) {
            broadcast(s, false);
        }
    }

    /** Advances to the next cycle: everything seeded off {@link #seed()} now rolls differently. */
    public static void reshuffle(MinecraftServer s) {
        // The increment comes first so that seed() below already returns the new cycle's value.
        cycle++;
        TorriVel.LOGGER.info("World reshuffled! Now on cycle {}", cycle);

        Pools.recomputeCycle(seed());
        RecipeShuffler.refresh(s, true);

        // Open menus should not keep showing (or trading out of) the previous cycle's mappings.
        for (ServerPlayer player : s.getPlayerList().getPlayers()) {
            if (player.containerMenu instanceof EnchantmentMenu menu) {
                // This makes the table recompute its options for the new seed.
                menu.slotsChanged(menu.getSlot(0).container);
            }
            if (player.containerMenu instanceof MerchantMenu menu
                    && ((MerchantMenuAccessor) menu).torriVel$getTrader() instanceof Merchant trader) {
                // Traders that are not villagers are always sent level 1.
                int level = trader instanceof Villager villager ? villager.getVillagerData().level() : 1;
                menu.updateSellItem();
                player.sendMerchantOffers(
                        menu.containerId,
                        trader.getOffers(),
                        level,
                        trader.getVillagerXp(),
                        trader.showProgressBar(),
                        trader.canRestock()
                );
            }
        }

        broadcast(s, true);
        Journal.onReshuffle(s);
        // Saving here lets a restart resume in the new cycle rather than the old one.
        save(s);
    }

    /** Sets the time left in the current cycle, clamped to between 1 ns and one full cycle. */
    public static void setRemaining(MinecraftServer s, long nanos) {
        // Zero or a negative value would roll over on the next tick. For example, 2 hours is
        // capped to 1 hour.
        remainingNanos = Math.max(1L, Math.min(nanos, CYCLE_NANOS));
        broadcast(s, false);
    }

    // --- sync --------------------------------------------------------------------------------------------

    public static void broadcast(MinecraftServer s, boolean reshuffled) {
        if (reshuffled) {
            FallbackTimerBar.onReshuffle();
        }
        var payload = new TimerSyncPayload(remainingMillis(), cycle, reshuffled);

        for (ServerPlayer player : s.getPlayerList().getPlayers()) {
            if (FallbackTimerBar.hasClientMod(player)) {
                ServerPlayNetworking.send(player, payload);
            }
        }
    }

    public static void sendTo(ServerPlayer player) {
        if (FallbackTimerBar.hasClientMod(player)) {
            ServerPlayNetworking.send(player, new TimerSyncPayload(remainingMillis(), cycle, false));
        }
    }

    // --- persistence ---------------------------------------------------------------------------------------

    private static Path file(MinecraftServer s) {
        return s.getWorldPath(LevelResource.ROOT).resolve(FILE_NAME);
    }

    private static void load(MinecraftServer s) {
        Path path = file(s);
        if (!Files.exists(path)) {
            return;
        }
        Properties props = new Properties();
        try (InputStream in = Files.newInputStream(path)) {
            props.load(in);
            cycle = Long.parseLong(props.getProperty("cycle", "0"));
            worldSalt = Long.parseLong(props.getProperty("worldSalt", Long.toString(worldSalt)));
            remainingNanos = Long.parseLong(props.getProperty("remainingNanos", Long.toString(CYCLE_NANOS)));
            // A saved value outside the range 1 ns to one cycle falls back to a full cycle.
            if (remainingNanos <= 0 || remainingNanos > CYCLE_NANOS) {
                remainingNanos = CYCLE_NANOS;
            }
        } catch (IOException | NumberFormatException e) {
            TorriVel.LOGGER.warn("Could not read {}, starting a fresh cycle", path, e);
        }
    }

    public static void save(MinecraftServer s) {
        // Only the currently running server's state is saved.
        if (server != s) {
            return;
        }
        Properties props = new Properties();
        props.setProperty("cycle", Long.toString(cycle));
        props.setProperty("worldSalt", Long.toString(worldSalt));
        props.setProperty("remainingNanos", Long.toString(remainingNanos));
        try (OutputStream out = Files.newOutputStream(file(s))) {
            props.store(out, "Global Shuffler state");
        } catch (IOException e) {
            TorriVel.LOGGER.warn("Could not save Global Shuffler state", e);
        }
        Journal.save(s);
    }
}
