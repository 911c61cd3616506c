// Stand-in for Minecraft's RecipeDisplay: how the recipe book shows a recipe.
package net.minecraft.world.item.crafting.display;

/** A recipe as the recipe book shows it. */
public interface RecipeDisplay {
    SlotDisplay result();

    SlotDisplay craftingStation();
}
