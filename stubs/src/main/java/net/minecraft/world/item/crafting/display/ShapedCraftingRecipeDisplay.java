// Stand-in for Minecraft's ShapedCraftingRecipeDisplay.
package net.minecraft.world.item.crafting.display;

import java.util.List;

/** A shaped recipe in the book: its grid, result and station. */
public record ShapedCraftingRecipeDisplay(int width, int height, List<SlotDisplay> ingredients, SlotDisplay result,
                                          SlotDisplay craftingStation) implements RecipeDisplay {
}
