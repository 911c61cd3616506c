/*
 * Changes area effect cloud ticks, but only for clouds carrying Randomizers.LINGERING_CLOUD_TAG
 * while shuffling is active and the effect pool is non-empty. Three wrappers sit around calls
 * inside serverTick. forEachEffect is redirected so the visitor receives remapped effects. Each
 * instant effect is journaled after it applies, and each lasting addEffect runs inside
 * EffectContext.runBypassed and is journaled. The tag test in torriVel$randomized is re-run on
 * every wrapped call, so untagged clouds follow vanilla except for the journal checks.
 */
package torrivel.mixin;

import com.llamalad7.mixinextras.injector.wrapoperation.Operation;
import com.llamalad7.mixinextras.injector.wrapoperation.WrapOperation;

import torrivel.core.Pools;
import torrivel.core.Randomizers;
import torrivel.core.ShuffleState;
import torrivel.effect.EffectContext;
import torrivel.journal.JournalHooks;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import net.minecraft.core.Holder;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.AreaEffectCloud;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.alchemy.PotionContents;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;

/**
 * Lingering clouds tagged as randomized: their effects are remapped, lasting
 * effects are applied past the effect filter, and both instant and lasting
 * effects are journaled for affected players.
 */
@Mixin(AreaEffectCloud.class)
public class AreaEffectCloudMixin {
	// Base duration in ticks handed to the remapping, scaled by the cloud's duration scale.
	private static final int GLOBAL_SHUFFLER$INSTANT_DURATION = 20 * 30;

	/**
	 * Wraps vanilla's forEachEffect call, so that for tagged clouds the cloud's visitor only sees
	 * remapped effects.
	 */
	@WrapOperation(
		method = "serverTick",
		at = @At(
			value = "INVOKE",
			target = "Lnet/minecraft/world/item/alchemy/PotionContents;forEachEffect(Ljava/util/function/Consumer;F)V"
		)
	)
	private void torriVel$randomEffects(PotionContents contents, Consumer<MobEffectInstance> visitor, float durationScale, Operation<Void> original) {
		// Untagged clouds get the unchanged call, with the original visitor and scale.
		if (!torriVel$randomized()) {
			original.call(contents, visitor, durationScale);
			return;
		}

		// Collect vanilla's scaled effects, then hand on the remapped ones.
		List<MobEffectInstance> effects = new ArrayList<>();
		// The list-collecting consumer stands in for the visitor, so the visitor never receives
		// the unremapped instances.
		original.call(contents, (Consumer<MobEffectInstance>) effects::add, durationScale);
		// The base duration is scaled and then truncated by the int cast. A durationScale of 0.5
		// gives 600 * 0.5 = 300 ticks.
		Randomizers.remapPotionEffects("lingering", contents, effects, (int) (GLOBAL_SHUFFLER$INSTANT_DURATION * durationScale))
			.forEach(visitor);
	}

	/** Journals instant effects applied by a randomized cloud. */
	@WrapOperation(
		method = "serverTick",
		at = @At(
			value = "INVOKE",
			target = "Lnet/minecraft/world/effect/MobEffect;applyInstantaneousEffect(Lnet/minecraft/server/level/ServerLevel;Lnet/minecraft/world/entity/Entity;Lnet/minecraft/world/entity/Entity;Lnet/minecraft/world/entity/LivingEntity;ID)V"
		)
	)
	private void torriVel$journalInstant(MobEffect effect, ServerLevel level, Entity source, Entity owner, LivingEntity target, int amplifier, double scale, Operation<Void> original) {
		// The vanilla call always runs first, even for untagged clouds. Journaling follows, and
		// torriVel$journal itself drops non-players and untagged clouds.
		original.call(effect, level, source, owner, target, amplifier, scale);
		// The raw effect is wrapped as a registry holder for the journal key. false is always
		// passed as the already-active flag for instant effects.
		torriVel$journal(target, BuiltInRegistries.MOB_EFFECT.wrapAsHolder(effect), false);
	}

	@WrapOperation(
		method = "serverTick",
		at = @At(
			value = "INVOKE",
			target = "Lnet/minecraft/world/entity/LivingEntity;addEffect(Lnet/minecraft/world/effect/MobEffectInstance;Lnet/minecraft/world/entity/Entity;)Z"
		)
	)
	private boolean torriVel$applyLasting(LivingEntity target, MobEffectInstance effect, Entity source, Operation<Boolean> original) {
		// Untagged clouds apply effects normally, with no bypass and no journal.
		if (!torriVel$randomized()) return original.call(target, effect, source);

		// Read before addEffect runs, because afterwards a successful add would make hasEffect
		// true regardless.
		boolean alreadyActive = target.hasEffect(effect.getEffect());
		// A one-element array lets the lambda store the result, since captured locals must be
		// effectively final.
		boolean[] result = new boolean[1];
		EffectContext.runBypassed(() -> result[0] = original.call(target, effect, source));
		torriVel$journal(target, effect.getEffect(), alreadyActive);
		return result[0];
	}

	@Unique
	private boolean torriVel$randomized() {
		// Evaluated again at every call site, so the answer follows the current shuffle state and
		// the cloud's current tags.
		return ShuffleState.active()
			&& !Pools.effects.isEmpty()
			&& ((AreaEffectCloud) (Object) this).entityTags().contains(Randomizers.LINGERING_CLOUD_TAG);
	}

	@Unique
	private void torriVel$journal(LivingEntity target, Holder<MobEffect> effect, boolean alreadyActive) {
		if (!(target instanceof ServerPlayer player) || !torriVel$randomized()) return;

		// The icon is a lingering potion stack. It takes the cloud's potion contents only when the
		// cloud has them, so a cloud without contents shows a plain lingering potion.
		PotionContents contents = ((AreaEffectCloud) (Object) this).get(DataComponents.POTION_CONTENTS);
		ItemStack icon = new ItemStack(Items.LINGERING_POTION);
		if (contents != null) icon.set(DataComponents.POTION_CONTENTS, contents);

		// The source potion is part of the key, so each lingering potion gets its own entries.
		String potionKey = contents == null ? "custom" : contents.potion().map(Holder::getRegisteredName).orElse("custom");

		// With a known potion, the key looks like "lingering|minecraft:poison|minecraft:speed",
		// built from the potion name and the effect name.
		JournalHooks.effect(
			player,
			"lingering|" + potionKey + "|" + effect.getRegisteredName(),
			icon,
			icon.getHoverName(),
			effect,
			alreadyActive
		);
	}
}
