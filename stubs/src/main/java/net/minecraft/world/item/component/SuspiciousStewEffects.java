// Stand-in for Minecraft's SuspiciousStewEffects: the effects a suspicious stew gives.
package net.minecraft.world.item.component;

import java.util.List;

import net.minecraft.core.Holder;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;

/** Stew effects with their durations. */
public record SuspiciousStewEffects(List<Entry> effects) {
    /** One effect of a stew. */
    public record Entry(Holder<MobEffect> effect, int duration) {
        public MobEffectInstance createEffectInstance() {
            return new MobEffectInstance(effect, duration);
        }
    }
}
