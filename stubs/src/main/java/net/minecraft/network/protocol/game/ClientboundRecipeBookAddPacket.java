// Stand-in for Minecraft's ClientboundRecipeBookAddPacket: recipe displays added to the client's book.
package net.minecraft.network.protocol.game;

import java.util.List;

import net.minecraft.network.protocol.Packet;
import net.minecraft.world.item.crafting.display.RecipeDisplayEntry;

/** Displays to add; {@code replace} clears the book first. */
public record ClientboundRecipeBookAddPacket(List<Entry> entries, boolean replace) implements Packet<Object> {
    /** A display and whether the client notifies about and highlights it. */
    public record Entry(RecipeDisplayEntry contents, boolean notification, boolean highlight) {
    }
}
