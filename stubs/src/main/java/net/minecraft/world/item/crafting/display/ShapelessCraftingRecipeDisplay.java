// Stand-in for Minecraft's ShapelessCraftingRecipeDisplay.
package net.minecraft.world.item.crafting.display;

import java.util.List;

/** A shapeless recipe in the book: its ingredients, result and station. */
public record ShapelessCraftingRecipeDisplay(List<SlotDisplay> ingredients, SlotDisplay result,
                                             SlotDisplay craftingStation) implements RecipeDisplay {
}
