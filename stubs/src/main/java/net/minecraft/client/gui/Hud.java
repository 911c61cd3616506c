// Stand-in for Minecraft's Hud: the sprites of the HUD.
package net.minecraft.client.gui;

import net.minecraft.core.Holder;
import net.minecraft.resources.Identifier;
import net.minecraft.world.effect.MobEffect;

/** HUD sprites. */
public final class Hud {
    private Hud() {
    }

    public static Identifier getMobEffectSprite(Holder<MobEffect> effect) {
        return Identifier.withDefaultNamespace("mob_effect/" + effect.unwrapKey().orElseThrow().identifier().getPath());
    }
}
