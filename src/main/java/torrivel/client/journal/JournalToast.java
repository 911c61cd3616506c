/*
 * Shows one toast in the corner that keeps growing as discoveries arrive, rather than adding a new
 * toast each time. addOrUpdate reuses the toast the manager already has, or adds a new one, then
 * counts the new entries and flags a change. update restarts the display timer on each change, and
 * the toast hides after five seconds, scaled by the notification multiplier, with no further
 * change.
 */
package torrivel.client.journal;

import torrivel.journal.JournalEntry;

import java.util.List;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.toasts.Toast;
import net.minecraft.client.gui.components.toasts.ToastManager;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;

import org.jspecify.annotations.Nullable;

/**
 * A short appearance in the corner. Several discoveries close together become one toast showing the
 * count and a rare entry if there was one, so a burst of crafting does not stack up a wall of them.
 */
public final class JournalToast implements Toast {
    private static final long DISPLAY_MILLIS = 5000;

    private @Nullable JournalEntry latest;
    private @Nullable JournalEntry best;
    private int count;
    private long lastChanged;
    private boolean changed;
    private Visibility wantedVisibility = Visibility.HIDE;

    private JournalToast() {
    }

    public static void addOrUpdate(ToastManager manager, List<JournalEntry> discovered) {
        // NO_TOKEN is the interface's shared token, so all journal discoveries go into the same
        // toast.
        JournalToast toast = manager.getToast(JournalToast.class, NO_TOKEN);
        if (toast == null) {
            toast = new JournalToast();
            manager.addToast(toast);
        }

        for (JournalEntry entry : discovered) {
            toast.count++;
            toast.latest = entry;

            // The last rare entry in the batch wins. Without any rare entry, best stays the first
            // entry the toast ever got.
            if (entry.rare() || toast.best == null) {
                toast.best = entry;
            }
        }

        // Handled on the next update, which restarts the display timer.
        toast.changed = true;
    }

    @Override
    public Visibility getWantedVisibility() {
        return wantedVisibility;
    }

    @Override
    public void update(ToastManager manager, long fullyVisibleForMs) {
        if (changed) {
            // Records when the change was seen, so the timer counts from the latest discovery
            // rather than from when the toast first appeared.
            lastChanged = fullyVisibleForMs;
            changed = false;
        }

        // With a multiplier of 1, a change seen at 2000 ms keeps the toast shown until 7000 ms.
        wantedVisibility = (fullyVisibleForMs - lastChanged >= DISPLAY_MILLIS * manager.getNotificationDisplayTimeMultiplier()
                ? Visibility.HIDE
                : Visibility.SHOW);
    }

    @Override
    public @Nullable SoundEvent getSoundEvent() {
        return SoundEvents.UI_CARTOGRAPHY_TABLE_TAKE_RESULT;
    }

    @Override
    public void extractRenderState(GuiGraphicsExtractor graphics, Font font, long fullyVisibleForMs) {
        JournalArt.blit(graphics, JournalArt.TOAST, 0, 0, 0, 0, width(), height(), 160, 32);

        // For a single entry, latest and best are the same. For several, the rare pick stands for
        // the group while the text gives the count.
        JournalEntry shown = count > 1 ? best : latest;
        if (shown == null) {
            return;
        }

        JournalArt.entryIcon(graphics, shown, true, 8, 8);
        if (shown.rare()) {
            JournalArt.star(graphics, 18, 4);
        }

        graphics.text(font, "Journal", 30, 7, 0xFF6B3A1E, false);
        String line = count > 1
                ? count + " new entries"
                : shown.sourceName().getString() + " \u2192 " + shown.resultName().getString();
        // The text starts at x = 30, and the 36-pixel reserve keeps it clear of the icon and the
        // right edge.
        graphics.text(font, JournalArt.truncate(font, line, width() - 36), 30, 18, JournalArt.INK, false);
    }
}
