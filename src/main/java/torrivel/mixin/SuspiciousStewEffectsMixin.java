/*
 * Marks suspicious stew consumption in the effect context for as long as the game's onConsume
 * runs.
 */
package torrivel.mixin;

import torrivel.effect.EffectContext;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.component.Consumable;
import net.minecraft.world.item.component.SuspiciousStewEffects;
import net.minecraft.world.level.Level;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(SuspiciousStewEffects.class)
public class SuspiciousStewEffectsMixin {
    @Inject(method = "onConsume", at = @At("HEAD"))
    private void torriVel$enter(final Level level, final LivingEntity user, final ItemStack stew,
            final Consumable consumable, final CallbackInfo callback) {
        // Pushed at the head, so any effect applied inside onConsume sees the suspicious_stew
        // context.
        EffectContext.push("suspicious_stew");
    }

    @Inject(method = "onConsume", at = @At("RETURN"))
    private void torriVel$exit(final Level level, final LivingEntity user, final ItemStack stew,
            final Consumable consumable, final CallbackInfo callback) {
        // Popped at every return point, so each push made above is matched by a pop.
        EffectContext.pop();
    }
}
