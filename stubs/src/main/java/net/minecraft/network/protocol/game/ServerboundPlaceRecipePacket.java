// Stand-in for Minecraft's ServerboundPlaceRecipePacket: a client asks to place a recipe-book display in its grid.
package net.minecraft.network.protocol.game;

import net.minecraft.network.protocol.Packet;
import net.minecraft.world.item.crafting.display.RecipeDisplayId;

/** Which display to place in which menu. */
public record ServerboundPlaceRecipePacket(int containerId, RecipeDisplayId recipe, boolean useMaxItems) implements Packet<Object> {
}
