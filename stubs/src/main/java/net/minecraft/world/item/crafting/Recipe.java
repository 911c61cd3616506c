// Stand-in for Minecraft's Recipe: turns matching input into a result.
package net.minecraft.world.item.crafting;

import java.util.List;

import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.display.RecipeDisplay;
import net.minecraft.world.level.Level;

/** A recipe. */
public interface Recipe<T extends RecipeInput> {
    boolean matches(T input, Level level);

    ItemStack assemble(T input);

    RecipeType<? extends Recipe<T>> getType();

    PlacementInfo placementInfo();

    /** Special recipes (such as repairs) are not shown in the recipe book. */
    default boolean isSpecial() {
        return false;
    }

    default List<RecipeDisplay> display() {
        return List.of();
    }

    default RecipeBookCategory recipeBookCategory() {
        return RecipeBookCategories.CRAFTING_MISC;
    }
}
