// Stand-in for Minecraft's ResultSlot: taking the result uses up the grid.
package net.minecraft.world.inventory;

import net.minecraft.world.Container;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

/** The result of a crafting grid. */
public class ResultSlot extends Slot {
    private final CraftingContainer craftSlots;
    private final Player player;

    public ResultSlot(Player player, CraftingContainer craftSlots, Container container, int slot) {
        super(container, slot, 0, 0);
        this.player = player;
        this.craftSlots = craftSlots;
    }

    @Override
    public void onTake(Player player, ItemStack stack) {
        checkTakeAchievements(stack);
        for (int i = 0; i < craftSlots.getContainerSize(); i++) {
            craftSlots.removeItem(i, 1);
        }
    }

    /** The stand-in keeps no statistics. */
    protected void checkTakeAchievements(ItemStack stack) {
    }
}
