// Stand-in for Minecraft's BrewingInput.
package net.minecraft.world.item.crafting;

import net.minecraft.world.item.ItemStack;

/** A bottle (0) and a reagent (1). */
public record BrewingInput(ItemStack input, ItemStack reagent) implements RecipeInput {
    @Override
    public ItemStack getItem(int index) {
        return index == 0 ? input : reagent;
    }

    @Override
    public int size() {
        return 2;
    }
}
