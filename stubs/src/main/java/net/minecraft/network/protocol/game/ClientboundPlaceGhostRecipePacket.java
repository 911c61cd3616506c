// Stand-in for Minecraft's ClientboundPlaceGhostRecipePacket: shows a recipe as a ghost in the grid.
package net.minecraft.network.protocol.game;

import net.minecraft.network.protocol.Packet;
import net.minecraft.world.item.crafting.display.RecipeDisplay;

/** A ghost recipe for an open menu. */
public record ClientboundPlaceGhostRecipePacket(int containerId, RecipeDisplay recipeDisplay) implements Packet<Object> {
}
