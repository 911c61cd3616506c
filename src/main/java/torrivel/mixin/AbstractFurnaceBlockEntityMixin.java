/*
 * Hooks two points in the vanilla furnace-type block entity. The first runs at the head of
 * awardUsedRecipesAndPopExperience, while recipesUsed still holds the use counts; it resolves each
 * cooking recipe and writes one journal entry per use, with the randomized smelt item as the
 * result. The second sits on serverTick, where the stack from each assemble call is replaced by
 * Randomizers.smeltResult, passed through rollDurability, before vanilla places it. Both paths
 * pick the result from the recipe's station type and its id.
 */
package torrivel.mixin;

import com.llamalad7.mixinextras.injector.ModifyExpressionValue;
import com.llamalad7.mixinextras.sugar.Local;

import torrivel.core.Randomizers;
import torrivel.core.ShuffleState;
import torrivel.journal.JournalCategory;
import torrivel.journal.JournalHooks;
import torrivel.recipe.RecipeShuffler;

import it.unimi.dsi.fastutil.objects.Reference2IntMap;
import it.unimi.dsi.fastutil.objects.Reference2IntOpenHashMap;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.AbstractCookingRecipe;
import net.minecraft.world.item.crafting.Recipe;
import net.minecraft.world.item.crafting.RecipeHolder;
import net.minecraft.world.level.block.entity.AbstractFurnaceBlockEntity;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Two touch points here: journaling the used smelting recipes when their
 * experience is awarded, and randomizing the result {@code serverTick} puts
 * into the result slot.
 */
@Mixin(AbstractFurnaceBlockEntity.class)
public class AbstractFurnaceBlockEntityMixin {
	/**
	 * Maps recipe keys to how many times each was used. Here it is only read, never modified.
	 */
	@Shadow @Final private Reference2IntOpenHashMap<ResourceKey<Recipe<?>>> recipesUsed;

	/** Write the player's journal entries before vanilla clears {@code recipesUsed}. */
	@Inject(method = "awardUsedRecipesAndPopExperience", at = @At("HEAD"))
	private void torriVel$journalSmelts(ServerPlayer player, CallbackInfo ci) {
		// Returning early skips only the journaling, because this injection never cancels.
		// Vanilla's experience award still runs as usual.
		if (!ShuffleState.active()) return;

		for (Reference2IntMap.Entry<ResourceKey<Recipe<?>>> entry : recipesUsed.reference2IntEntrySet()) {
			// A key that no longer resolves to a recipe is skipped silently by ifPresent.
			player.level().recipeAccess().byKey(entry.getKey()).ifPresent(holder -> {
				Recipe<?> recipe = holder.value();
				// This return sits inside the lambda, so it acts as a continue. Non-cooking
				// recipes in the map get no entry.
				if (!(recipe instanceof AbstractCookingRecipe cooking)) return;

				String station = RecipeShuffler.stationType(cooking);

				// Use the recipe's first input item for display.
				ItemStack input = cooking.input().items()
					.findFirst()
					.map(item -> new ItemStack(item.value()))
					.orElse(ItemStack.EMPTY);
				// The journal shows a count-1 stack of the item that Randomizers.smeltItem picks
				// for this station and recipe.
				ItemStack result = Randomizers.stack(Randomizers.smeltItem(station, holder.id()), 1, 0L);

				Component name = Component.empty()
					.append(input.getHoverName())
					.append(" (" + torriVel$stationName(station) + ")");

				// The count is clamped to at least 1, so a zero or negative entry still writes one
				// entry. A count of 3 writes three identical entries.
				int count = Math.max(1, entry.getIntValue());
				for (int i = 0; i < count; i++) {
					// The key has the form station|recipe-id, so each recipe gets its own journal
					// slot within SMELTING.
					JournalHooks.item(player, JournalCategory.SMELTING, station + "|" + Randomizers.id(holder.id()), input, name, result);
				}
			});
		}
	}

	@Unique
	private static String torriVel$stationName(String station) {
		// Any station string not listed here falls back to "Furnace".
		return switch (station) {
			case "minecraft:smoking" -> "Smoker";
			case "minecraft:blasting" -> "Blast Furnace";
			case "minecraft:campfire_cooking" -> "Campfire";
			default -> "Furnace";
		};
	}

	/** Replaces the smelted result with the randomized one and rolls its durability. */
	@ModifyExpressionValue(
		method = "serverTick",
		at = @At(
			value = "INVOKE",
			target = "Lnet/minecraft/world/item/crafting/AbstractCookingRecipe;assemble(Lnet/minecraft/world/item/crafting/SingleRecipeInput;)Lnet/minecraft/world/item/ItemStack;"
		)
	)
	private static ItemStack torriVel$randomSmelt(ItemStack original, @Local RecipeHolder<? extends AbstractCookingRecipe> recipe) {
		// The replacement is chosen from the station type and the recipe id, with vanilla's
		// assembled stack passed along. Durability is rolled on whatever smeltResult returns.
		return Randomizers.rollDurability(Randomizers.smeltResult(
			RecipeShuffler.stationType(recipe.value()),
			recipe.id(),
			original
		));
	}
}
