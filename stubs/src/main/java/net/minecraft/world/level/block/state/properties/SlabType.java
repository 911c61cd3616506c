// Stand-in for Minecraft's SlabType.
package net.minecraft.world.level.block.state.properties;

/** Where a slab sits, or both halves. */
public enum SlabType {
    TOP, BOTTOM, DOUBLE
}
