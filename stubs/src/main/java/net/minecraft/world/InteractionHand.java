// Stand-in for Minecraft's InteractionHand: the hand an action uses.
package net.minecraft.world;

/** Main or off hand. */
public enum InteractionHand {
    MAIN_HAND, OFF_HAND
}
