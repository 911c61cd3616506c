/*
 * Rewrites what a drunk potion does. At the start of onConsume on the server, it builds a
 * replacement effect list and cancels the vanilla handler. Each base effect is swapped for
 * Randomizers.mappedEffect, keyed by "drink", the potion's registered name (or "custom") and the
 * effect's index. The replacement keeps that effect's amplifier and display flags. Players get one
 * journal entry per new effect before the list is applied in a bypassed effect context.
 */
package torrivel.mixin;

import torrivel.core.Pools;
import torrivel.core.Randomizers;
import torrivel.core.ShuffleState;
import torrivel.effect.EffectContext;
import torrivel.journal.JournalHooks;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.Holder;
import net.minecraft.core.component.DataComponents;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.alchemy.PotionContents;
import net.minecraft.world.item.component.Consumable;
import net.minecraft.world.level.Level;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(PotionContents.class)
public class PotionContentsMixin {
    /**
     * Duration in ticks (30 seconds) of the single effect rolled for a bottle with no effects.
     */
    private static final int GLOBAL_SHUFFLER$EFFECTLESS_DURATION = 600;

    @Inject(method = "onConsume", at = @At("HEAD"), cancellable = true)
    private void torriVel$randomDrink(Level level, LivingEntity entity, ItemStack stack,
                                            Consumable consumable, CallbackInfo ci) {
        // Client side and an inactive shuffle both leave vanilla's consume logic running
        // untouched.
        if (level.isClientSide()) return;
        if (!ShuffleState.active() || Pools.effects.isEmpty()) return;

        PotionContents self = (PotionContents) (Object) this;

        // Each draught gets a random effect per base effect, with the stack's duration scale applied.
        String key = self.potion().map(Holder::getRegisteredName).orElse("custom");
        float durationScale = stack.getOrDefault(DataComponents.POTION_DURATION_SCALE, 1.0F);

        List<MobEffectInstance> base = new ArrayList<>();
        // Each collected instance has durationScale applied, so the durations carried over below
        // are already scaled.
        self.forEachEffect(base::add, durationScale);

        List<MobEffectInstance> effects = new ArrayList<>();
        if (base.isEmpty()) {
            // Effectless draughts have no base effects; roll one for the bottle as a whole.
            Holder<MobEffect> e = Randomizers.mappedEffect("drink", key, 0);
            effects.add(Randomizers.withEffect(e, GLOBAL_SHUFFLER$EFFECTLESS_DURATION, 0, false, true, true));
        } else {
            for (int i = 0; i < base.size(); i++) {
                var orig = base.get(i);
                var e = Randomizers.mappedEffect("drink", key, i);
                // Instant effects get a flat 600 ticks for their replacement; lasting ones keep
                // their own scaled duration.
                int dur = orig.getEffect().value().isInstantaneous() ? 600 : orig.getDuration();
                effects.add(Randomizers.withEffect(e, dur, orig.getAmplifier(), orig.isAmbient(),
                        orig.isVisible(), orig.showIcon()));
            }
        }

        if (entity instanceof ServerPlayer sp) {
            for (int i = 0; i < effects.size(); i++) {
                // With two or more effects, the hover name gets a suffix so entries stay distinct,
                // e.g. index 1 shows " #2".
                Component name = effects.size() > 1 ? Component.empty().append(stack.getHoverName()).append(" #" + (i + 1)) : stack.getHoverName();
                var holder = effects.get(i).getEffect();
                // Every hasEffect check here runs before any new effect is added, because adding
                // happens only after this loop.
                JournalHooks.effect(sp, "drink|" + key + "|" + i, stack, name, holder, sp.hasEffect(holder));
            }
        }
        EffectContext.runBypassed(() -> effects.forEach(entity::addEffect));
        // Cancelling after the new effects are in place stops vanilla from also applying the
        // potion's original effects.
        ci.cancel();
    }
}
