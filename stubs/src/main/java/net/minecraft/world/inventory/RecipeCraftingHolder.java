// Stand-in for Minecraft's RecipeCraftingHolder.
package net.minecraft.world.inventory;

import net.minecraft.world.item.crafting.RecipeHolder;

import org.jspecify.annotations.Nullable;

/** A container that keeps the recipe it last used. */
public interface RecipeCraftingHolder {
    @Nullable RecipeHolder<?> getRecipeUsed();
}
