// Stand-in for Minecraft's Gui: the screen, the toasts, each frame.
package net.minecraft.client.gui;

import net.fabricmc.fabric.api.client.rendering.v1.hud.HudElementRegistry;
import net.minecraft.client.DeltaTracker;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.components.toasts.ToastManager;
import net.minecraft.client.gui.screens.Screen;

/** The client's GUI: at most one screen over the HUD, toasts on top. */
public class Gui {
    private final Minecraft minecraft;
    private final ToastManager toastManager = new ToastManager();
    private Screen screen;
    public int mouseX;
    public int mouseY;

    public Gui(Minecraft minecraft) {
        this.minecraft = minecraft;
    }

    public Screen screen() {
        return screen;
    }

    /** Replaces the open screen (null closes it); a new one is sized and built. */
    public void setScreen(Screen screen) {
        if (this.screen != null) {
            this.screen.removed();
        }
        this.screen = screen;
        if (screen != null) {
            screen.init(minecraft, Minecraft.WIDTH, Minecraft.HEIGHT);
        }
    }

    public ToastManager toastManager() {
        return toastManager;
    }

    /** A frame: a backdrop for the world, the HUD, the screen, its tooltip, the toasts. */
    public GuiGraphicsExtractor extractFrame() {
        GuiGraphicsExtractor graphics = new GuiGraphicsExtractor();
        graphics.fill(0, 0, Minecraft.WIDTH, Minecraft.HEIGHT, 0xFF5A7FA8);
        HudElementRegistry.extractAll(graphics, DeltaTracker.ONE);
        if (screen != null) {
            screen.extractBackground(graphics, mouseX, mouseY, 0);
            screen.extractRenderState(graphics, mouseX, mouseY, 0);
        }
        graphics.extractDeferredTooltip();
        toastManager.extractRenderState(graphics, minecraft.font);
        return graphics;
    }
}
