/*
 * While the shuffle is active, swaps the effects a splash potion applies for randomized ones and
 * journals what each server player it hits receives. Three wrappers sit inside onHitAsPotion: one
 * where the potion's effects are read, one on each instant effect and one on each lasting effect
 * added. Lasting effects are added with the effect context bypassed. Both effect paths feed one
 * journal helper that builds a key from splash, the potion's registered name or custom, and the
 * effect's registered name.
 */
package torrivel.mixin;

import com.llamalad7.mixinextras.injector.wrapoperation.Operation;
import com.llamalad7.mixinextras.injector.wrapoperation.WrapOperation;
import com.llamalad7.mixinextras.sugar.Local;

import torrivel.core.Pools;
import torrivel.core.Randomizers;
import torrivel.core.ShuffleState;
import torrivel.effect.EffectContext;
import torrivel.journal.JournalHooks;

import net.minecraft.core.Holder;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.projectile.throwableitemprojectile.ThrownSplashPotion;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.alchemy.PotionContents;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;

@Mixin(ThrownSplashPotion.class)
public class ThrownSplashPotionMixin {
    /**
     * Passed as the duration argument to remapPotionEffects.
     */
    private static final int GLOBAL_SHUFFLER$INSTANT_DURATION = 600;

    @WrapOperation(method = "onHitAsPotion", at = @At(value = "INVOKE",
            target = "Lnet/minecraft/world/item/alchemy/PotionContents;getAllEffects()Ljava/lang/Iterable;"))
    private Iterable<MobEffectInstance> torriVel$randomEffects(final PotionContents contents,
            final Operation<Iterable<MobEffectInstance>> original) {
        final Iterable<MobEffectInstance> effects = original.call(contents);
        // The potion's own effects are kept when the shuffle is off or the effect pool is empty.
        if (!ShuffleState.active() || Pools.effects.isEmpty()) {
            return effects;
        }
        // The game then iterates whatever remapPotionEffects returns for the splash category.
        return Randomizers.remapPotionEffects("splash", contents, effects, GLOBAL_SHUFFLER$INSTANT_DURATION);
    }

    @WrapOperation(method = "onHitAsPotion", at = @At(value = "INVOKE",
            target = "Lnet/minecraft/world/effect/MobEffect;applyInstantaneousEffect(Lnet/minecraft/server/level/ServerLevel;"
                    + "Lnet/minecraft/world/entity/Entity;Lnet/minecraft/world/entity/Entity;"
                    + "Lnet/minecraft/world/entity/LivingEntity;ID)V"))
    private void torriVel$journalInstant(final MobEffect effect, final ServerLevel level, final Entity owner,
            final Entity cause, final LivingEntity target, final int amplifier, final double scale,
            final Operation<Void> original, @Local(argsOnly = true) final ItemStack potion) {
        // The instant effect is applied first and journaled after; instant effects are always
        // journaled as not already active.
        original.call(effect, level, owner, cause, target, amplifier, scale);
        torriVel$journal(target, potion, BuiltInRegistries.MOB_EFFECT.wrapAsHolder(effect));
    }

    @WrapOperation(method = "onHitAsPotion", at = @At(value = "INVOKE",
            target = "Lnet/minecraft/world/entity/LivingEntity;addEffect(Lnet/minecraft/world/effect/"
                    + "MobEffectInstance;Lnet/minecraft/world/entity/Entity;)Z"))
    private boolean torriVel$applyLasting(final LivingEntity target, final MobEffectInstance effect,
            final Entity owner, final Operation<Boolean> original, @Local(argsOnly = true) final ItemStack potion) {
        // Checked before the add, since adding the effect would change the answer.
        final boolean alreadyActive = target.hasEffect(effect.getEffect());
        final boolean[] result = new boolean[1];
        // The one-element array lets the lambda hand back addEffect's result from inside
        // runBypassed.
        EffectContext.runBypassed(() -> result[0] = original.call(target, effect, owner));
        // Journaled whatever addEffect returned, with the before-add state telling the journal
        // whether the effect was already on the target.
        torriVel$journal(target, potion, effect.getEffect(), alreadyActive);
        return result[0];
    }

    @Unique
    private static void torriVel$journal(final LivingEntity target, final ItemStack potion, final Holder<MobEffect> effect) {
        torriVel$journal(target, potion, effect, false);
    }

    @Unique
    private static void torriVel$journal(final LivingEntity target, final ItemStack potion, final Holder<MobEffect> effect,
            final boolean alreadyActive) {
        // Only server players are journaled, and only while the shuffle is active; the effect has
        // already been applied either way.
        if (!ShuffleState.active() || !(target instanceof ServerPlayer player)) {
            return;
        }
        // Stacks without potion contents fall back to PotionContents.EMPTY, whose missing potion
        // puts custom in the key.
        final PotionContents potionContents = potion.getOrDefault(DataComponents.POTION_CONTENTS, PotionContents.EMPTY);
        // For example, a potion registered as minecraft:healing applying minecraft:instant_health
        // gives the key splash|minecraft:healing|minecraft:instant_health.
        JournalHooks.effect(player, "splash|"
                + potionContents.potion().map(Holder::getRegisteredName).orElse("custom") + "|" + effect.getRegisteredName(),
                potion, potion.getHoverName(), effect, alreadyActive);
    }
}
