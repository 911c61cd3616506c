// Stand-in for Minecraft's Container: numbered item slots.
package net.minecraft.world;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

/** Item slots. */
public interface Container {
    int getContainerSize();

    ItemStack getItem(int slot);

    void setItem(int slot, ItemStack stack);

    /** Takes the whole stack out of a slot. */
    default ItemStack removeItemNoUpdate(int slot) {
        ItemStack stack = getItem(slot);
        setItem(slot, ItemStack.EMPTY);
        return stack;
    }

    /** Takes up to {@code count} items out of a slot. */
    default ItemStack removeItem(int slot, int count) {
        ItemStack taken = getItem(slot).split(count);
        setChanged();
        return taken;
    }

    default boolean isEmpty() {
        for (int i = 0; i < getContainerSize(); i++) {
            if (!getItem(i).isEmpty()) {
                return false;
            }
        }
        return true;
    }

    default void setChanged() {
    }

    default boolean stillValid(Player player) {
        return true;
    }
}
