// Stand-in for Fabric API's HudStatusBarHeightRegistry.
package net.fabricmc.fabric.api.client.rendering.v1.hud;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.ToIntFunction;

import net.minecraft.client.Minecraft;
import net.minecraft.resources.Identifier;
import net.minecraft.world.entity.player.Player;

/** Left bars bottom up, over the hotbar and health row (39 pixels). */
public final class HudStatusBarHeightRegistry {
    private static final Map<Identifier, ToIntFunction<Player>> LEFT = new LinkedHashMap<>();

    private HudStatusBarHeightRegistry() {
    }

    public static void addLeft(Identifier id, ToIntFunction<Player> height) {
        LEFT.put(id, height);
    }

    /** From the bottom of the screen to the top of the bar. */
    public static int getHeight(Identifier id) {
        int height = 39;
        for (Map.Entry<Identifier, ToIntFunction<Player>> bar : LEFT.entrySet()) {
            height += bar.getValue().applyAsInt(Minecraft.getInstance().player);
            if (bar.getKey().equals(id)) {
                break;
            }
        }
        return height;
    }
}
