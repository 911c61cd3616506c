/*
 * Replaces the item a crafting recipe assembles with the result from Randomizers.craftResult for
 * that recipe's id, in both the crafting table's grid update and the crafter's dispense.
 */
package torrivel.mixin;

import com.llamalad7.mixinextras.injector.ModifyExpressionValue;
import com.llamalad7.mixinextras.sugar.Local;

import torrivel.core.Randomizers;

import net.minecraft.world.inventory.CraftingMenu;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.CraftingRecipe;
import net.minecraft.world.item.crafting.RecipeHolder;
import net.minecraft.world.level.block.CrafterBlock;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;

/** The crafting table and the crafter make the recipe's shuffled item, as the book shows. */
@Mixin({CraftingMenu.class, CrafterBlock.class})
public class CraftResultMixin {
	// One handler serves both targets: the stack returned by CraftingRecipe.assemble arrives here,
	// and the local RecipeHolder is captured for its id.
	@ModifyExpressionValue(method = {"slotChangedCraftingGrid", "dispenseFrom"},
		at = @At(value = "INVOKE", target = "Lnet/minecraft/world/item/crafting/CraftingRecipe;assemble"))
	private static ItemStack torriVel$randomResult(ItemStack original, @Local RecipeHolder<CraftingRecipe> recipe) {
		// The vanilla result is passed along with the id.
		return Randomizers.craftResult(recipe.id(), original);
	}
}
