// Stand-in for Minecraft's PauseScreen: the game menu.
package net.minecraft.client.gui.screens;

import net.minecraft.client.gui.components.Button;
import net.minecraft.network.chat.Component;

/** The game menu: an advancements button (opening nothing here) and what mods add. */
public class PauseScreen extends Screen {
    public PauseScreen() {
        super(Component.literal("Game Menu"));
    }

    @Override
    protected void init() {
        addRenderableWidget(new Button(width / 2 - 102, height / 4 + 32, 98, 20,
                Component.translatable("gui.advancements"), button -> { }));
    }
}
