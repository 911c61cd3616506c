// Stand-in for Minecraft's MouseButtonEvent: a mouse button at a GUI position.
package net.minecraft.client.input;

/** A mouse button (0 is the left one) at GUI coordinates. */
public record MouseButtonEvent(double x, double y, int button) {
}
