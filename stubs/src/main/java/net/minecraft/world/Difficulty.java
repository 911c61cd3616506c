// Stand-in for Minecraft's Difficulty.
package net.minecraft.world;

/** World difficulties. */
public enum Difficulty {
    PEACEFUL, EASY, NORMAL, HARD
}
