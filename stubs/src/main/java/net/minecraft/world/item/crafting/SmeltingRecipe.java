// Stand-in for Minecraft's SmeltingRecipe.
package net.minecraft.world.item.crafting;

import net.minecraft.world.item.ItemStackTemplate;

/** A smelting recipe. */
public class SmeltingRecipe extends AbstractCookingRecipe {
    public SmeltingRecipe(Ingredient input, ItemStackTemplate result, float experience, int cookingTime) {
        super(input, result, experience, cookingTime);
    }

    @Override
    public RecipeType<SmeltingRecipe> getType() {
        return RecipeType.SMELTING;
    }
}
