// Stand-in for Minecraft's SingleRecipeInput: one input stack, as a furnace's.
package net.minecraft.world.item.crafting;

import net.minecraft.world.item.ItemStack;

/** One stack. */
public record SingleRecipeInput(ItemStack item) implements RecipeInput {
    @Override
    public ItemStack getItem(int index) {
        return item;
    }

    @Override
    public int size() {
        return 1;
    }
}
