// Stand-in for Fabric API's HudElementRegistry: the HUD elements, in order.
package net.fabricmc.fabric.api.client.rendering.v1.hud;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.minecraft.client.DeltaTracker;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.resources.Identifier;

/** The game's armour bar (empty: no armour here), then what mods attach. */
public final class HudElementRegistry {
    private static final List<Map.Entry<Identifier, HudElement>> ELEMENTS = new ArrayList<>(List.of(
            Map.entry(VanillaHudElements.ARMOR_BAR, (graphics, delta) -> { })));

    private HudElementRegistry() {
    }

    /** Adds an element drawn right after the one named. */
    public static void attachElementAfter(Identifier after, Identifier id, HudElement element) {
        for (int i = 0; i < ELEMENTS.size(); i++) {
            if (ELEMENTS.get(i).getKey().equals(after)) {
                ELEMENTS.add(i + 1, Map.entry(id, element));
                return;
            }
        }
    }

    public static void extractAll(GuiGraphicsExtractor graphics, DeltaTracker delta) {
        ELEMENTS.forEach(e -> e.getValue().extract(graphics, delta));
    }

    public interface HudElement {
        void extract(GuiGraphicsExtractor graphics, DeltaTracker delta);
    }
}
