/*
 * Draws the reshuffle countdown above the left side of the hotbar, along with an unread-journal
 * badge and a fading "WORLD RESHUFFLED!" line. Each timer payload resets the countdown, and
 * extract then subtracts the real time since the previous frame. A remainingMillis of -1 means no
 * sync has arrived, and it hides the band. The band is one line tall, or two while the reshuffle
 * message is pending.
 */
package torrivel.client;

import torrivel.TorriVel;
import torrivel.client.journal.ClientJournal;
import torrivel.net.TimerSyncPayload;

import java.util.Locale;

import net.fabricmc.fabric.api.client.rendering.v1.hud.HudStatusBarHeightRegistry;
import net.minecraft.ChatFormatting;
import net.minecraft.client.DeltaTracker;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.renderer.RenderPipelines;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;

/**
 * Reshuffle timer above the hotbar, in the Global Shuffler status-bar band. The remaining time is anchored
 * at each TimerSyncPayload and counted down locally while the game is not paused.
 */
public final class ReshuffleHud {
	/**
	 * The message stays fully opaque for 3 seconds and then fades over 1 more second.
	 */
	private static final long MESSAGE_SOLID_NANOS = 3_000_000_000L;
	private static final long MESSAGE_FADE_NANOS = 1_000_000_000L;

	private static final int HOTBAR_HALF_WIDTH = 91;
	private static final int LINE_HEIGHT = 11;
	private static final int BACKGROUND = 0x90000000;
	private static final int TIMER_COLOR = 0xFFFFFFFF;
	private static final int RESHUFFLED_RGB = 0x55ff55;
	private static final int UNREAD_COLOR = 0xFFFFD86B;
	private static final Identifier HUD_BOOK = TorriVel.id("textures/gui/journal/hud_book.png");
	public static final Identifier ID = TorriVel.id("reshuffle_timer");

	/**
	 * Holds the sentinel -1 until the first sync and again after reset.
	 */
	private static double remainingMillis = -1;
	private static long lastFrameNanos;
	/**
	 * Records when the last reshuffle was seen; -1 means no message is pending.
	 */
	private static long reshuffledAtNanos = -1;

	private ReshuffleHud() { }

	public static void onSync(TimerSyncPayload payload) {
		remainingMillis = payload.remainingMillis();
		// The frame clock restarts at the sync, so the next frame subtracts only the time since
		// the sync.
		lastFrameNanos = System.nanoTime();
		if (payload.reshuffled()) {
			reshuffledAtNanos = lastFrameNanos;
		}
	}

	/** Locally counted remaining interval in milliseconds, never below 0. */
	public static long currentRemainingMillis() {
		return (long) Math.max(0, remainingMillis);
	}

	public static void reset() {
		remainingMillis = -1;
		reshuffledAtNanos = -1;
	}

	public static boolean visible() {
		return remainingMillis >= 0 && Minecraft.getInstance().level != null;
	}

	/** Height of this band, reserved by the status-bar-height registry. */
	public static int height() {
		if (!visible()) {
			return 0;
		}
		// The extra line reserves room for the reshuffle message above the timer.
		return reshuffledAtNanos >= 0 ? LINE_HEIGHT * 2 : LINE_HEIGHT;
	}

	public static void extract(GuiGraphicsExtractor graphics, DeltaTracker deltaTracker) {
		Minecraft minecraft = Minecraft.getInstance();
		if (!visible()) {
			return;
		}

		long now = System.nanoTime();
		if (!minecraft.isPaused()) {
			// While paused no time is taken off, but lastFrameNanos still moves forward, so the
			// paused span is never subtracted later.
			remainingMillis = Math.max(0, remainingMillis - (now - lastFrameNanos) / 1_000_000.0);
		}
		lastFrameNanos = now;

		Font font = minecraft.font;
		long ms = (long) remainingMillis;
		String text = String.format(
				Locale.ROOT, "%02d:%02d.%03d", ms / 60000, ms / 1000 % 60, ms % 1000);
		int width = font.width(text);
		int x = graphics.guiWidth() / 2 - HOTBAR_HALF_WIDTH;
		// The band's top edge comes from the status-bar height registry, which asks height() for
		// this element.
		int top = graphics.guiHeight() - HudStatusBarHeightRegistry.getHeight(ID);
		// The timer sits on the bottom line of the band, and the message line goes directly above
		// it.
		int timerY = top + height() - LINE_HEIGHT + 1;
		graphics.fill(x - 1, timerY - 1, x + width + 1, timerY + font.lineHeight, BACKGROUND);
		graphics.text(font, text, x, timerY, TIMER_COLOR);

		int unread = ClientJournal.unreadCount();
		if (unread > 0) {
			String count = String.valueOf(unread);
			int bx = x + width + 4;
			// The box spans the 12-pixel icon, a 2-pixel gap and the count text.
			int boxRight = bx + 12 + 2 + font.width(count);
			graphics.fill(bx - 1, timerY - 1, boxRight, timerY + font.lineHeight, BACKGROUND);
			graphics.blit(RenderPipelines.GUI_TEXTURED, HUD_BOOK, bx, timerY - 2, 0, 0, 12, 12, 12, 12);
			graphics.text(font, count, bx + 13, timerY, UNREAD_COLOR);
		}

		if (reshuffledAtNanos >= 0) {
			long elapsed = now - reshuffledAtNanos;
			if (elapsed >= MESSAGE_SOLID_NANOS + MESSAGE_FADE_NANOS) {
				// After 4 seconds the message is cleared, and from then on height() reports a
				// single line.
				reshuffledAtNanos = -1;
				return;
			}

			float alpha = elapsed <= MESSAGE_SOLID_NANOS
					? 1
					: 1 - (elapsed - MESSAGE_SOLID_NANOS) / (float) MESSAGE_FADE_NANOS;
			int alphaByte = (int) (alpha * 255);
			// Text with an alpha byte of 8 or less is not drawn.
			if (alphaByte > 8) {
				Component message = Component.literal("WORLD RESHUFFLED!").withStyle(ChatFormatting.BOLD);
				graphics.text(font, message, x, timerY - LINE_HEIGHT, (alphaByte << 24) | RESHUFFLED_RGB);
			}
		}
	}
}
