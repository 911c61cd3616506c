// Stand-in for Minecraft's RecipeBookCategory: a recipe-book tab.
package net.minecraft.world.item.crafting;

/** A recipe-book tab. */
public record RecipeBookCategory(String name) {
}
