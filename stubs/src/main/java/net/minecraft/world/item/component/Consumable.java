// Stand-in for Minecraft's Consumable: an item that can be eaten or drunk, and what that does.
package net.minecraft.world.item.component;

import java.util.List;
import java.util.Optional;

import net.minecraft.core.component.DataComponents;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.consume_effects.ConsumeEffect;
import net.minecraft.world.level.Level;

/** The effects of consuming an item. */
public record Consumable(List<ConsumeEffect> onConsumeEffects) {
    /** Consumes one: its components act, then its consume effects. */
    public ItemStack onConsume(Level level, LivingEntity user, ItemStack stack) {
        Optional.ofNullable(stack.get(DataComponents.FOOD)).ifPresent(food -> food.onConsume(level, user, stack, this));
        Optional.ofNullable(stack.get(DataComponents.POTION_CONTENTS)).ifPresent(potion -> potion.onConsume(level, user, stack, this));
        Optional.ofNullable(stack.get(DataComponents.SUSPICIOUS_STEW_EFFECTS)).ifPresent(stew -> stew.onConsume(level, user, stack, this));
        onConsumeEffects.forEach(effect -> effect.apply(level, stack, user));
        stack.shrink(1);
        return stack;
    }
}
