// Stand-in for Minecraft's LodestoneTracker: where a compass points.
package net.minecraft.world.item.component;

import java.util.Optional;

import net.minecraft.core.GlobalPos;

/** The target position of a compass, if any. */
public record LodestoneTracker(Optional<GlobalPos> target, boolean tracked) {
}
