/*
 * Shows the reshuffle countdown as one server boss bar to players whose clients cannot receive the
 * timer sync payload. Each tick re-syncs bar membership using that check. Then it either holds a
 * green "WORLD RESHUFFLED!" banner for the ticks set by onReshuffle or, every second tick, redraws
 * the remaining time from ShuffleState. The static banner countdown is shared by onReshuffle, tick
 * and clear.
 */
package torrivel.core;

import torrivel.net.TimerSyncPayload;

import java.util.Locale;
import java.util.UUID;

import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerBossEvent;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.BossEvent;

/**
 * Server-pushed countdown boss bar, the fallback for players without the client mod. Players who can receive
 * {@link TimerSyncPayload} are kept off the bar.
 */
public final class FallbackTimerBar {

    /**
     * The countdown text is redrawn on even ticks, and the reshuffle banner holds for 60 ticks
     * before the countdown resumes.
     */
    private static final int UPDATE_INTERVAL_TICKS = 2;
    private static final int RESHUFFLED_TICKS = 60;

    /**
     * A name-based UUID is deterministic, so the bar keeps the same identity each time the class
     * loads.
     */
    private static final ServerBossEvent BAR = new ServerBossEvent(
            UUID.nameUUIDFromBytes("global-shuffler:timer".getBytes()),
            Component.empty(), BossEvent.BossBarColor.WHITE, BossEvent.BossBarOverlay.PROGRESS);

    private static int reshuffledTicksLeft;

    private FallbackTimerBar() {}

    public static boolean hasClientMod(ServerPlayer player) {
        return ServerPlayNetworking.canSend(player, TimerSyncPayload.TYPE);
    }

    public static void onReshuffle() {
        reshuffledTicksLeft = RESHUFFLED_TICKS;
    }

    public static void tick(MinecraftServer server) {
        // Membership is re-checked for every player each tick, so players join or leave the bar as
        // their payload support changes.
        for (ServerPlayer player : server.getPlayerList().getPlayers()) {
            boolean onBar = BAR.getPlayers().contains(player);
            boolean wantsBar = !hasClientMod(player);
            if (wantsBar && !onBar) {
                BAR.addPlayer(player);
            } else if (!wantsBar && onBar) {
                BAR.removePlayer(player);
            }
        }

        if (reshuffledTicksLeft > 0) {
            // The post-decrement compares the old value, so the banner is styled only on the first
            // tick after onReshuffle (60 becomes 59), and later ticks just return while it stays
            // shown.
            if (reshuffledTicksLeft-- == RESHUFFLED_TICKS) {
                BAR.setName(Component.literal("WORLD RESHUFFLED!")
                        .withStyle(ChatFormatting.GREEN, ChatFormatting.BOLD));
                BAR.setColor(BossEvent.BossBarColor.GREEN);
                BAR.setProgress(1f);
            }
            return;
        }

        if (server.getTickCount() % UPDATE_INTERVAL_TICKS != 0) {
            return;
        }
        long ms = ShuffleState.remainingMillis();
        // Example: 125432 ms gives minutes 2, seconds 125 % 60 = 5 and millis 432, shown as
        // "Reshuffle in 02:05.432".
        BAR.setName(Component.literal(String.format(Locale.ROOT, "Reshuffle in %02d:%02d.%03d",
                ms / 60000, (ms / 1000) % 60, ms % 1000)));
        BAR.setColor(BossEvent.BossBarColor.WHITE);
        // Progress is the fraction of one hour, so more than an hour left shows a full bar.
        BAR.setProgress(Math.clamp(ms / 3_600_000f, 0f, 1f));
    }

    public static void remove(ServerPlayer player) {
        BAR.removePlayer(player);
    }

    /**
     * Removes every viewer and cancels any banner in progress.
     */
    public static void clear() {
        BAR.removeAllPlayers();
        reshuffledTicksLeft = 0;
    }
}
