// Stand-in for Minecraft's ItemInstance: an item with its count and data, such as a stack.
package net.minecraft.world.item;

/** An item instance. */
public interface ItemInstance {
}
