// Stand-in for Minecraft's InventoryMenu: the player's own inventory screen.
package net.minecraft.world.inventory;

import net.minecraft.world.entity.player.Inventory;

/** The menu open when no other is. */
public class InventoryMenu extends AbstractContainerMenu {
    public InventoryMenu(Inventory inventory) {
        super(null, 0);
        // No crafting, armor or offhand slots, unlike Minecraft.
        addStandardInventorySlots(inventory);
    }
}
