// Stand-in for Minecraft's RecipeHolder: a recipe with its id.
package net.minecraft.world.item.crafting;

import net.minecraft.resources.ResourceKey;

/** A recipe and its id. */
public record RecipeHolder<T extends Recipe<?>>(ResourceKey<Recipe<?>> id, T value) {
}
