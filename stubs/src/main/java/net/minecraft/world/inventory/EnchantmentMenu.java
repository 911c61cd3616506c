// Stand-in for Minecraft's EnchantmentMenu: the enchanting table's slots on the server.
package net.minecraft.world.inventory;

import net.minecraft.world.SimpleContainer;

/** An enchanting menu: item slot 0, lapis slot 1. */
public class EnchantmentMenu extends AbstractContainerMenu {
    private final SimpleContainer enchantSlots = new SimpleContainer(2);

    public EnchantmentMenu(int containerId) {
        super(new MenuType<>("enchantment"), containerId);
        addSlot(new Slot(enchantSlots, 0, 15, 47));
        addSlot(new Slot(enchantSlots, 1, 35, 47));
    }
}
