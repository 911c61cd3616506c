/*
 * Runs after vanilla refreshRecipeResult has filled result slot 0, on the server only, and only
 * when that slot is non-empty. It looks up the recipe that matches the current grid and overwrites
 * slot 0 with Randomizers.craftResult for that recipe id and the shown stack. If no recipe
 * matches, vanilla's preview stays.
 */
package torrivel.mixin;

import torrivel.core.Randomizers;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.CrafterMenu;
import net.minecraft.world.inventory.CraftingContainer;
import net.minecraft.world.inventory.ResultContainer;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.CraftingInput;
import net.minecraft.world.level.block.CrafterBlock;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Makes the crafter menu's result preview show the randomized craft result
 * instead of the vanilla one.
 */
@Mixin(CrafterMenu.class)
public class CrafterMenuMixin {
	@Shadow @Final private Player player;
	@Shadow @Final private CraftingContainer container;
	@Shadow @Final private ResultContainer resultContainer;

	@Inject(method = "refreshRecipeResult", at = @At("TAIL"))
	private void torriVel$randomPreview(CallbackInfo ci) {
		// Client-side menus keep vanilla's preview, because only a ServerPlayer gets the
		// replacement.
		if (!(player instanceof ServerPlayer serverPlayer)) return;

		// Nothing to replace when vanilla shows no result.
		ItemStack shown = resultContainer.getItem(0);
		if (shown.isEmpty()) return;

		CraftingInput input = container.asCraftInput();
		// getPotentialResults returns an Optional. When it is empty, the slot is left as vanilla
		// set it.
		CrafterBlock.getPotentialResults(serverPlayer.level(), input)
				.ifPresent(recipe -> resultContainer.setItem(
					0,
					Randomizers.craftResult(recipe.id(), shown)
				));
	}
}
