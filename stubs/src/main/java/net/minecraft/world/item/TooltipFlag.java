// Stand-in for Minecraft's TooltipFlag.
package net.minecraft.world.item;

/** Tooltip detail; the stand-in client shows normal tooltips. */
public interface TooltipFlag {
    TooltipFlag NORMAL = () -> false;

    boolean isAdvanced();
}
