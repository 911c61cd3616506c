// Stand-in for Minecraft's Prediction: whether the client predicted an inventory change.
package net.minecraft.util;

/** Who knows about an inventory change already. */
public enum Prediction {
    SERVER_ONLY, PREDICTED
}
