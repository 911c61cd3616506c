// Stand-in for Minecraft's BonemealSource: what applied bone meal to a block.
package net.minecraft.world.level.block;

/** Bone meal sources. */
public enum BonemealSource {
    ITEM
}
