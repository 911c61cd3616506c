// Stand-in for Minecraft's ApplyStatusEffectsConsumeEffect: gives status effects, with a probability.
package net.minecraft.world.item.consume_effects;

import java.util.List;

import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

/** Applies its effects when a random roll falls under the probability. */
public class ApplyStatusEffectsConsumeEffect implements ConsumeEffect {
    private final List<MobEffectInstance> effects;
    private final float probability;

    public ApplyStatusEffectsConsumeEffect(List<MobEffectInstance> effects, float probability) {
        this.effects = effects;
        this.probability = probability;
    }

    @Override
    public boolean apply(Level level, ItemStack stack, LivingEntity user) {
        if (user.getRandom().nextFloat() >= probability) {
            return false;
        }
        boolean applied = false;
        for (MobEffectInstance effect : effects) {
            applied |= user.addEffect(new MobEffectInstance(effect));
        }
        return applied;
    }
}
