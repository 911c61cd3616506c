// Stand-in for Minecraft's WorldData: the saved world's settings.
package net.minecraft.world.level.storage;

import net.minecraft.world.flag.FeatureFlagSet;

/** World settings: the enabled features. */
public class WorldData {
    public FeatureFlagSet enabledFeatures() {
        return FeatureFlagSet.ALL;
    }
}
