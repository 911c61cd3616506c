// Stand-in for Minecraft's ToastManager: the toasts showing.
package net.minecraft.client.gui.components.toasts;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphicsExtractor;

/** The toasts, with when each was added. */
public class ToastManager {
    private final Map<Toast, Long> toasts = new LinkedHashMap<>();

    /** The toast of that class; the stand-in's toasts all have one token. */
    public <T extends Toast> T getToast(Class<? extends T> type, Object token) {
        return toasts.keySet().stream().filter(type::isInstance).map(type::cast).findFirst().orElse(null);
    }

    public void addToast(Toast toast) {
        toasts.put(toast, System.currentTimeMillis());
    }

    public double getNotificationDisplayTimeMultiplier() {
        return 1;
    }

    /** Updates the toasts, drops those hiding, draws the others. */
    public void extractRenderState(GuiGraphicsExtractor graphics, Font font) {
        int y = 0;
        for (var it = toasts.entrySet().iterator(); it.hasNext(); ) {
            Map.Entry<Toast, Long> entry = it.next();
            long shown = System.currentTimeMillis() - entry.getValue();
            entry.getKey().update(this, shown);
            if (entry.getKey().getWantedVisibility() == Toast.Visibility.HIDE) {
                it.remove();
            } else {
                graphics.pose().pushMatrix().translate(graphics.guiWidth() - entry.getKey().width(), y);
                entry.getKey().extractRenderState(graphics, font, shown);
                graphics.pose().popMatrix();
                y += entry.getKey().height();
            }
        }
    }
}
