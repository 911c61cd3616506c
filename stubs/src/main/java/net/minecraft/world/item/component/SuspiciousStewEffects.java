// Stand-in for Minecraft's SuspiciousStewEffects: the effects a suspicious stew gives.
package net.minecraft.world.item.component;

import java.util.List;

import net.minecraft.core.Holder;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

/** Stew effects with their durations. */
public record SuspiciousStewEffects(List<Entry> effects) {
    /** The eater gets each effect. */
    public void onConsume(Level level, LivingEntity user, ItemStack stack, Consumable consumable) {
        effects.forEach(entry -> user.addEffect(entry.createEffectInstance()));
    }

    /** One effect of a stew. */
    public record Entry(Holder<MobEffect> effect, int duration) {
        public MobEffectInstance createEffectInstance() {
            return new MobEffectInstance(effect, duration);
        }
    }
}
