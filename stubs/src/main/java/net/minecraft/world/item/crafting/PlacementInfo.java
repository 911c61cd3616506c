// Stand-in for Minecraft's PlacementInfo: the ingredients the recipe book places for a recipe.
package net.minecraft.world.item.crafting;

import java.util.List;

/** The ingredients to place, or none when the recipe can't be placed. */
public record PlacementInfo(List<Ingredient> ingredients, boolean isImpossibleToPlace) {
    public static final PlacementInfo NOT_PLACEABLE = new PlacementInfo(List.of(), true);

    public static PlacementInfo create(List<Ingredient> ingredients) {
        return ingredients.isEmpty() ? NOT_PLACEABLE : new PlacementInfo(ingredients, false);
    }
}
