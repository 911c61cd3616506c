// Stand-in for Minecraft's AbstractCraftingMenu: a menu with a crafting grid and a result slot.
package net.minecraft.world.inventory;

import java.util.List;

/** A crafting menu. */
public abstract class AbstractCraftingMenu extends AbstractContainerMenu {
    protected AbstractCraftingMenu(MenuType<?> menuType, int containerId) {
        super(menuType, containerId);
    }

    /** The slots of the crafting grid, row by row. */
    public abstract List<Slot> getInputGridSlots();
}
