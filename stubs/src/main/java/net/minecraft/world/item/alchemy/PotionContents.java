// Stand-in for Minecraft's PotionContents: the potion and extra effects a bottle or arrow holds.
package net.minecraft.world.item.alchemy;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;
import java.util.function.Consumer;

import net.minecraft.core.Holder;
import net.minecraft.core.component.DataComponents;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.component.Consumable;
import net.minecraft.world.level.Level;

/** A potion, a custom colour, custom effects and a custom name. */
public record PotionContents(Optional<Holder<Potion>> potion, Optional<Integer> customColor,
                             List<MobEffectInstance> customEffects, Optional<String> customName) {
    public static final PotionContents EMPTY = new PotionContents(Optional.empty(), Optional.empty(), List.of(), Optional.empty());

    public PotionContents(Holder<Potion> potion) {
        this(Optional.of(potion), Optional.empty(), List.of(), Optional.empty());
    }

    /** The potion's effects, then the custom ones. */
    public Iterable<MobEffectInstance> getAllEffects() {
        List<MobEffectInstance> all = new ArrayList<>();
        potion.ifPresent(p -> all.addAll(p.value().getEffects()));
        all.addAll(customEffects);
        return all;
    }

    /** Calls {@code action} with a copy of each effect, durations scaled. */
    public void forEachEffect(Consumer<MobEffectInstance> action, float durationScale) {
        for (MobEffectInstance effect : getAllEffects()) {
            action.accept(new MobEffectInstance(effect.getEffect(), Math.max(1, (int) (effect.getDuration() * durationScale)),
                    effect.getAmplifier(), effect.isAmbient(), effect.isVisible(), effect.showIcon()));
        }
    }

    /** The drinker gets each effect, its time scaled. */
    public void onConsume(Level level, LivingEntity user, ItemStack stack, Consumable consumable) {
        forEachEffect(user::addEffect, stack.getOrDefault(DataComponents.POTION_DURATION_SCALE, 1.0F));
    }

    /** A stack of the item holding the potion. */
    public static ItemStack createItemStack(Item item, Holder<Potion> potion) {
        ItemStack stack = new ItemStack(item);
        stack.set(DataComponents.POTION_CONTENTS, new PotionContents(potion));
        return stack;
    }
}
