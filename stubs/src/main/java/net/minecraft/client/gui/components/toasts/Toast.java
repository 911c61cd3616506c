// Stand-in for Minecraft's Toast: a notice in the top right corner.
package net.minecraft.client.gui.components.toasts;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.sounds.SoundEvent;

/** A toast, updated and drawn each frame while it shows. */
public interface Toast {
    Object NO_TOKEN = new Object();

    Visibility getWantedVisibility();

    void update(ToastManager manager, long fullyVisibleForMs);

    /** Not played: the stand-in has no sound. */
    SoundEvent getSoundEvent();

    void extractRenderState(GuiGraphicsExtractor graphics, Font font, long fullyVisibleForMs);

    default int width() {
        return 160;
    }

    default int height() {
        return 32;
    }

    enum Visibility {
        SHOW, HIDE
    }
}
