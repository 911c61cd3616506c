// Stand-in for Minecraft's FeatureFlagSet: the stand-in enables every feature.
package net.minecraft.world.flag;

/** The enabled experimental features: in the stand-in, all of them. */
public final class FeatureFlagSet {
    public static final FeatureFlagSet ALL = new FeatureFlagSet();

    private FeatureFlagSet() {
    }
}
