// Stand-in for Minecraft's ResultContainer.
package net.minecraft.world.inventory;

import net.minecraft.world.SimpleContainer;
import net.minecraft.world.item.crafting.RecipeHolder;

import org.jspecify.annotations.Nullable;

/** A crafting result and the recipe that made it. */
public class ResultContainer extends SimpleContainer implements RecipeCraftingHolder {
    private @Nullable RecipeHolder<?> recipeUsed;

    public ResultContainer() {
        super(1);
    }

    /** Remembers the recipe. */
    public void setRecipeUsed(@Nullable RecipeHolder<?> recipe) {
        recipeUsed = recipe;
    }

    @Override
    public @Nullable RecipeHolder<?> getRecipeUsed() {
        return recipeUsed;
    }
}
