/*
 * Registers the journal's open key through Fabric when the class is first initialised.
 */
package torrivel.client.journal;

import net.fabricmc.fabric.api.client.keymapping.v1.KeyMappingHelper;
import net.minecraft.client.KeyMapping;

public final class JournalKeys {
    public static final KeyMapping OPEN = KeyMappingHelper.registerKeyMapping(
            new KeyMapping(
                    "key.global-shuffler.journal",
                    74,
                    KeyMapping.Category.INVENTORY
            )
    );

    private JournalKeys() {
    }

    /**
     * Empty on purpose: calling it loads the class, which registers OPEN.
     */
    public static void register() {
    }
}
