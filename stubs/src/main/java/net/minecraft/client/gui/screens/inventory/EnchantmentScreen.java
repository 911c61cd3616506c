// Stand-in for Minecraft's EnchantmentScreen: the enchanting table's screen.
package net.minecraft.client.gui.screens.inventory;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.EnchantmentMenu;

/** The panel and one button per option. */
public class EnchantmentScreen extends AbstractContainerScreen<EnchantmentMenu> {
    public EnchantmentScreen(EnchantmentMenu menu, Inventory inventory, Component title) {
        super(menu, inventory, title);
    }

    @Override
    public void extractBackground(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float partialTick) {
        super.extractBackground(graphics, mouseX, mouseY, partialTick);
        // Plain fills here, where Minecraft draws the enchanting table's texture and each option's
        // cost and text.
        graphics.fill(leftPos, topPos, leftPos + 176, topPos + 166, 0xFFC6C6C6);
        for (int option = 0; option < 3; option++) {
            graphics.fill(leftPos + 60, topPos + 14 + 19 * option, leftPos + 168, topPos + 32 + 19 * option, 0xFF8B7F6B);
        }
    }
}
