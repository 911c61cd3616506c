/*
 * Replaces the turtle helmet's effect with one picked from the lasting-effect pool. The injection
 * fires just before turtleHelmetTick calls addEffect and cancels the rest of that method, so
 * vanilla's effect is skipped on the client and whenever a replacement is applied. The pick's only
 * inputs are the shuffle seed and the fixed "turtle_helmet" label, not the player.
 */
package torrivel.mixin;

import torrivel.core.Pools;
import torrivel.core.Randomizers;
import torrivel.core.Rng;
import torrivel.core.ShuffleState;
import torrivel.effect.EffectContext;
import torrivel.journal.JournalHooks;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(Player.class)
public class PlayerMixin {

    @Inject(method = "turtleHelmetTick", at = @At(value = "INVOKE", target = "Lnet/minecraft/world/entity/player/Player;addEffect(Lnet/minecraft/world/effect/MobEffectInstance;)Z"), cancellable = true)
    private void torriVel$randomTurtleHelmet(CallbackInfo ci) {
        Player self = (Player) (Object) this;
        // On the client the vanilla addEffect is cancelled outright, so no effect is applied
        // there.
        if (self.level().isClientSide()) {
            ci.cancel();
            return;
        }
        // Returning without cancelling when the shuffle is off or the pool is empty lets vanilla
        // apply its normal effect.
        if (!ShuffleState.active() || Pools.lastingEffects.isEmpty()) return;
        // 200 ticks at amplifier 0 is ten seconds at level I.
        MobEffectInstance effect = Randomizers.withEffect(Rng.pick(Pools.lastingEffects, Rng.hash(ShuffleState.seed(), "turtle_helmet")), 200, 0, false, false, true);
        // hasEffect is read before addEffect runs below; reading it afterwards would always report
        // the effect as already present.
        if (self instanceof ServerPlayer sp)
            JournalHooks.effect(sp, "turtle_helmet", new ItemStack(Items.TURTLE_HELMET), new ItemStack(Items.TURTLE_HELMET).getHoverName(), effect.getEffect(), sp.hasEffect(effect.getEffect()));
        // The effect is added inside runBypassed, as the potion hook also does, before the vanilla
        // call is cancelled.
        EffectContext.runBypassed(() -> self.addEffect(effect));
        ci.cancel();
    }
}
