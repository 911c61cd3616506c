/*
 * Wraps a beacon's effect application in an effect context named "beacon", so that effects it
 * grants are attributed to the beacon.
 */
package torrivel.mixin;

import torrivel.effect.EffectContext;

import net.minecraft.world.level.block.entity.BeaconBlockEntity;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/** Marks effects from a beacon with their own effect context. */
@Mixin(BeaconBlockEntity.class)
public class BeaconBlockEntityMixin {
    /**
     * The handlers are static because applyEffects is static; push and pop must stay paired.
     */
    @Inject(method = "applyEffects", at = @At("HEAD"))
    private static void torriVel$enter(CallbackInfo ci) { EffectContext.push("beacon"); }

    @Inject(method = "applyEffects", at = @At("RETURN"))
    private static void torriVel$exit(CallbackInfo ci) { EffectContext.pop(); }
}
