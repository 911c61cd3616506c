/*
 * Wraps the recipe assemble call inside doBrew. Vanilla's result is kept when it is empty, when
 * shuffling is inactive, when the potion pool is empty or when no recipe holder is present.
 * Otherwise a hash of the seed, the recipe id and the input bottle's item and potion picks a
 * potion from Pools.potions. A mixed form of the same hash picks one of three bottle items. The
 * new stack is journaled for the player JournalHooks.nearStation finds at the stand's center, and
 * is returned in place of vanilla's.
 */
package torrivel.mixin;

import com.llamalad7.mixinextras.injector.wrapoperation.Operation;
import com.llamalad7.mixinextras.injector.wrapoperation.WrapOperation;
import com.llamalad7.mixinextras.sugar.Local;

import torrivel.core.Pools;
import torrivel.core.Randomizers;
import torrivel.core.Rng;
import torrivel.core.ShuffleState;
import torrivel.journal.JournalCategory;
import torrivel.journal.JournalHooks;

import java.util.Optional;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.core.component.DataComponents;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.alchemy.Potion;
import net.minecraft.world.item.alchemy.PotionContents;
import net.minecraft.world.item.crafting.BrewingInput;
import net.minecraft.world.item.crafting.BrewingRecipe;
import net.minecraft.world.item.crafting.RecipeHolder;
import net.minecraft.world.level.block.entity.BrewingStandBlockEntity;
import net.minecraft.world.phys.Vec3;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;

/**
 * Brewing: each brew result is replaced by a random potion in a random bottle
 * type, seeded by the recipe and the input bottle, and journaled for the
 * player near the stand.
 */
@Mixin(BrewingStandBlockEntity.class)
public class BrewingStandBlockEntityMixin {
	/**
	 * Index 0 to 2 of this array, chosen from the hash, decides whether the brew comes out as a
	 * drinkable, splash or lingering potion.
	 */
	private static final Item[] GLOBAL_SHUFFLER$BOTTLES = {
		Items.POTION,
		Items.SPLASH_POTION,
		Items.LINGERING_POTION
	};

	@WrapOperation(
		method = "doBrew",
		at = @At(
			value = "INVOKE",
			target = "Lnet/minecraft/world/item/crafting/BrewingRecipe;assemble(Lnet/minecraft/world/item/crafting/BrewingInput;)Lnet/minecraft/world/item/ItemStack;"
		)
	)
	private static ItemStack torriVel$randomBrew(BrewingRecipe recipe, BrewingInput input, Operation<ItemStack> original, @Local Optional<RecipeHolder<BrewingRecipe>> recipeHolder, @Local(argsOnly = true) ServerLevel level, @Local(argsOnly = true) BlockPos pos) {
		// Vanilla's assemble always runs first. An empty result means nothing brews, and it passes
		// through unchanged.
		ItemStack result = original.call(recipe, input);
		if (result.isEmpty() || !ShuffleState.active() || Pools.potions.isEmpty() || recipeHolder.isEmpty()) return result;

		// The key pairs the input item id with the potion's registered name, or "none" when the
		// bottle holds no named potion. A water bottle gives "<item id>|minecraft:water".
		String inputKey = Randomizers.id(input.input().getItem()) + "|"
				+ input.input().getOrDefault(DataComponents.POTION_CONTENTS, PotionContents.EMPTY)
					.potion()
					.map(Holder::getRegisteredName)
					.orElse("none");
		// Built from the same recipe id and input key that form the journal key below.
		long hash = Rng.hash(ShuffleState.seed(), "brew", Randomizers.id(recipeHolder.get().id()), inputKey);
		Holder<Potion> potion = Rng.pick(Pools.potions, hash);

		// The bottle is chosen with Rng.mix(hash) rather than the hash that picked the potion.
		Item bottle = GLOBAL_SHUFFLER$BOTTLES[Rng.index(Rng.mix(hash), GLOBAL_SHUFFLER$BOTTLES.length)];
		ItemStack brewed = PotionContents.createItemStack(bottle, potion);

		// The name reads as input plus reagent, for example "Awkward Potion + Nether Wart".
		Component name = Component.empty()
				.append(input.input().getHoverName())
				.append(" + ")
				.append(input.reagent().getHoverName());

		// The key is recipe-id|input-key, so each recipe and input-bottle pair gets its own
		// BREWING entry.
		JournalHooks.item(
			JournalHooks.nearStation(level, Vec3.atCenterOf(pos)),
			JournalCategory.BREWING,
			Randomizers.id(recipeHolder.get().id()) + "|" + inputKey,
			input.input(),
			name,
			brewed
		);

		// The randomized stack replaces what assemble would have returned to doBrew.
		return brewed;
	}
}
