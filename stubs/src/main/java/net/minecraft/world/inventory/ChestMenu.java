// Stand-in for Minecraft's ChestMenu: an open chest's slots.
package net.minecraft.world.inventory;

import net.minecraft.world.Container;

/** The chest's slots. */
public class ChestMenu extends AbstractContainerMenu {
    public ChestMenu(int containerId, Container container) {
        // Unlike Minecraft, adds no player inventory slots.
        super(new MenuType<>("generic_9x" + container.getContainerSize() / 9), containerId);
        for (int i = 0; i < container.getContainerSize(); i++) {
            addSlot(new Slot(container, i, 0, 0));
        }
    }
}
