// Stand-in for Minecraft's Instrument: a goat horn's sound.
package net.minecraft.world.item;

/** A horn sound. */
public record Instrument(String sound, float useSeconds) {
}
