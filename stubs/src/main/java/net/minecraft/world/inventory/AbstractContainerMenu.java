// Stand-in for Minecraft's AbstractContainerMenu: an open screen's slots on the server.
package net.minecraft.world.inventory;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.world.Container;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

import org.jspecify.annotations.Nullable;

/** A menu: an id, slots and the stack held by the cursor. */
public abstract class AbstractContainerMenu {
    private final @Nullable MenuType<?> menuType;
    public final int containerId;
    public final List<Slot> slots = new ArrayList<>();
    private ItemStack carried = ItemStack.EMPTY;

    protected AbstractContainerMenu(@Nullable MenuType<?> menuType, int containerId) {
        this.menuType = menuType;
        this.containerId = containerId;
    }

    public MenuType<?> getType() {
        return menuType;
    }

    protected Slot addSlot(Slot slot) {
        slot.index = slots.size();
        slots.add(slot);
        return slot;
    }

    /** Adds the 36 slots of the player's main inventory. */
    protected void addStandardInventorySlots(Inventory inventory) {
        for (int i = 0; i < Inventory.INVENTORY_SIZE; i++) {
            addSlot(new Slot(inventory, i, 0, 0));
        }
    }

    public Slot getSlot(int index) {
        return slots.get(index);
    }

    public ItemStack getCarried() {
        return carried;
    }

    /** Called when a container of this menu changed. */
    public void slotsChanged(Container container) {
    }

    /** A value the client shows; the stand-in's client reads it from the menu directly. */
    protected DataSlot addDataSlot(DataSlot slot) {
        return slot;
    }

    /** Sends changed slots to the client; the stand-in's client reads the slots directly. */
    public void broadcastChanges() {
    }

    public boolean stillValid(Player player) {
        return true;
    }

    /** Called when the menu closes. */
    public void removed(Player player) {
    }

    /** Handles a click on a menu button; true if it did something. */
    public boolean clickMenuButton(Player player, int id) {
        return false;
    }
}
