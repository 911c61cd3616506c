// Stand-in for Fabric API's ScreenEvents.
package net.fabricmc.fabric.api.client.screen.v1;

import net.fabricmc.fabric.api.event.Event;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.Screen;

/** Screen events. */
public final class ScreenEvents {
    public static final Event<AfterInit> AFTER_INIT = new Event<>(listeners -> (client, screen, width, height) ->
            listeners.forEach(l -> l.afterInit(client, screen, width, height)));

    private ScreenEvents() {
    }

    /** A screen built its widgets. */
    public interface AfterInit {
        void afterInit(Minecraft client, Screen screen, int scaledWidth, int scaledHeight);
    }
}
