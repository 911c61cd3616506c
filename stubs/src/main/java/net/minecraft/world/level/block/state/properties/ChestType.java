// Stand-in for Minecraft's ChestType.
package net.minecraft.world.level.block.state.properties;

/** A single chest or one half of a double chest. */
public enum ChestType {
    SINGLE, LEFT, RIGHT
}
