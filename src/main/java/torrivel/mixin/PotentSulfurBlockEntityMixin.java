/*
 * Brackets applyNauseaEffect by pushing the "potent_sulfur" label onto EffectContext at entry and
 * popping it at return, so any effect added during the call sees that label on top.
 */
package torrivel.mixin;

import torrivel.effect.EffectContext;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.block.entity.PotentSulfurBlockEntity;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/** Marks effects applied by potent sulfur with their own effect context. */
@Mixin(PotentSulfurBlockEntity.class)
public class PotentSulfurBlockEntityMixin {
    @Inject(method = "applyNauseaEffect", at = @At("HEAD"))
    private static void torriVel$enter(LivingEntity living, CallbackInfo ci) { EffectContext.push("potent_sulfur"); }

    /**
     * A RETURN injection does not run when the method exits by throwing, so the pop relies on
     * applyNauseaEffect returning normally.
     */
    @Inject(method = "applyNauseaEffect", at = @At("RETURN"))
    private static void torriVel$exit(LivingEntity living, CallbackInfo ci) { EffectContext.pop(); }
}
