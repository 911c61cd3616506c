// Stand-in for Minecraft's RecipeDisplayId: the index of a display in the server's list.
package net.minecraft.world.item.crafting.display;

/** A display's number. */
public record RecipeDisplayId(int index) {
}
