// Stand-in for Fabric API's KeyMappingHelper.
package net.fabricmc.fabric.api.client.keymapping.v1;

import net.minecraft.client.KeyMapping;

/** Key mapping registration. */
public final class KeyMappingHelper {
    private KeyMappingHelper() {
    }

    /**
     * Returns the mapping untouched without adding it to the game's key list, unlike Fabric API,
     * which registers it.
     */
    public static KeyMapping registerKeyMapping(KeyMapping mapping) {
        return mapping;
    }
}
