/*
 * Wraps a tipped arrow's post-hit effect code in an effect context named "tipped_arrow", so that
 * effects applied in between are attributed to the arrow.
 */
package torrivel.mixin;

import torrivel.effect.EffectContext;

import net.minecraft.world.entity.projectile.arrow.Arrow;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/** Marks effects from a tipped arrow with their own effect context. */
@Mixin(Arrow.class)
public class ArrowMixin {
    @Inject(method = "doPostHurtEffects", at = @At("HEAD"))
    private void torriVel$enter(CallbackInfo ci) { EffectContext.push("tipped_arrow"); }

    /**
     * Pops the entry pushed at HEAD once the method returns, keeping the context stack balanced.
     */
    @Inject(method = "doPostHurtEffects", at = @At("RETURN"))
    private void torriVel$exit(CallbackInfo ci) { EffectContext.pop(); }
}
