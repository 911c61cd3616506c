// Stand-in for Minecraft's DeltaTracker: frame timing.
package net.minecraft.client;

/** Frame timing handed to HUD elements. */
public interface DeltaTracker {
    DeltaTracker ONE = new DeltaTracker() {
    };
}
