// Stand-in for Minecraft's FurnaceRecipeDisplay.
package net.minecraft.world.item.crafting.display;

/** A cooking recipe in the book. */
public record FurnaceRecipeDisplay(SlotDisplay ingredient, SlotDisplay fuel, SlotDisplay result, SlotDisplay craftingStation,
                                   int duration, float experience) implements RecipeDisplay {
}
