package torrivel.mixin;

import torrivel.core.Pools;
import torrivel.core.Randomizers;
import torrivel.core.Rng;
import torrivel.core.ShuffleState;
import torrivel.effect.EffectContext;
import torrivel.journal.JournalHooks;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.Holder;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.consume_effects.ApplyStatusEffectsConsumeEffect;
import net.minecraft.world.level.Level;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Food that gives random potion effects on eating.
 *
 * Each listed effect is swapped for a random effect from the pool, keeping the
 * original's duration, amplifier and display flags, and every rolled effect is
 * journaled for the eating player.
 */
@Mixin(ApplyStatusEffectsConsumeEffect.class)
public class ApplyStatusEffectsConsumeEffectMixin {
	@Shadow @Final private List<MobEffectInstance> effects;
	@Shadow @Final private float probability;

	@Inject(method = "apply", at = @At("HEAD"), cancellable = true)
	private void torriVel$randomFoodEffects(Level level, ItemStack stack, LivingEntity user, CallbackInfoReturnable<Boolean> cir) {
		// Client side, an inactive shuffle or an empty effect pool fall through to vanilla
		// unchanged.
		if (level.isClientSide() || !ShuffleState.active() || Pools.effects.isEmpty()) return;

		// Keeps the entry's own chance; e.g. probability 0.3 applies on about 30% of eats, and a
		// miss reports false with nothing applied.
		if (user.getRandom().nextFloat() >= probability) {
			cir.setReturnValue(false);
			return;
		}

		// Seeded per food and entry index, so the same food always rolls the same
		// effects; picked effects are removed so one food gets no duplicates.
		long seed = ShuffleState.seed();
		String food = Randomizers.id(stack.getItem());
		List<Holder<MobEffect>> remaining = new ArrayList<>(Pools.effects);
		List<MobEffectInstance> rolled = new ArrayList<>();

		// Stops when the pool runs dry, so a food listing more effects than the pool holds gets
		// only as many as the pool has.
		for (int i = 0; i < effects.size() && !remaining.isEmpty(); i++) {
			MobEffectInstance original = effects.get(i);
			long hash = Rng.hash(seed, "food_effect", food, i);
			Holder<MobEffect> effect = remaining.remove(Rng.index(hash, remaining.size()));

			rolled.add(Randomizers.withEffect(
				effect,
				original.getDuration(),
				original.getAmplifier(),
				original.isAmbient(),
				original.isVisible(),
				original.showIcon()
			));
		}

		if (user instanceof ServerPlayer player) {
			for (int i = 0; i < rolled.size(); i++) {
				Holder<MobEffect> effect = rolled.get(i).getEffect();
				// Number the entries when a food rolls more than one effect.
				Component name = Component.empty()
					.append(stack.getHoverName())
					.append(rolled.size() > 1 ? " effect #" + (i + 1) : " effect");

				// The index in the key gives each slot its own entry; hasEffect is read before the
				// effects are added below, so it reflects the prior state.
				JournalHooks.effect(player, "food_effect|" + food + "|" + i, stack, name, effect, player.hasEffect(effect));
			}
		}

		// One-element array because the lambda cannot assign a local; the result is true if any
		// single effect was added.
		boolean[] anyApplied = new boolean[1];
		EffectContext.runBypassed(() -> {
			for (MobEffectInstance effect : rolled) {
				anyApplied[0] |= user.addEffect(effect);
			}
		});

		cir.setReturnValue(anyApplied[0]);
	}
}
