/*
 * Records a journal entry when a server player takes a crafted item from a result slot while the
 * shuffle is active. The hook runs before the game's achievement checks for the taken stack. It
 * reads the recipe the crafting container last used and builds a trigger key from that recipe's
 * id. For the repair recipe, the repaired item's id is added to the key and the repaired item
 * becomes the journaled result.
 */
package torrivel.mixin;

import torrivel.core.Randomizers;
import torrivel.core.ShuffleState;
import torrivel.journal.JournalCategory;
import torrivel.journal.JournalHooks;

import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.Container;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.CraftingContainer;
import net.minecraft.world.inventory.RecipeCraftingHolder;
import net.minecraft.world.inventory.ResultSlot;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.CraftingRecipe;
import net.minecraft.world.item.crafting.RecipeHolder;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(ResultSlot.class)
public abstract class ResultSlotMixin extends Slot {
    @Shadow @Final private CraftingContainer craftSlots;
    @Shadow @Final private Player player;

    protected ResultSlotMixin(final Container container, final int index, final int x, final int y) {
        super(container, index, x, y);
    }

    @Inject(method = "checkTakeAchievements", at = @At("HEAD"))
    private void torriVel$journalCraft(final ItemStack carried, final CallbackInfo callback) {
        // Any failed check returns without journaling: a client-side player, an inactive shuffle,
        // an empty taken stack, a container that does not record its recipe, or a recipe that is
        // not a crafting recipe.
        if (!(this.player instanceof ServerPlayer serverPlayer) || !ShuffleState.active() || carried.isEmpty()
                || !(this.container instanceof RecipeCraftingHolder recipeHolder)
                || !(recipeHolder.getRecipeUsed() instanceof RecipeHolder<?> used)
                || !(used.value() instanceof CraftingRecipe recipe)) {
            return;
        }
        final String recipeKey = Randomizers.id(used.id());
        String trigger = recipeKey;
        // The result is assembled again from the current grid, and the stack the player actually
        // took goes to the journal separately as carried.
        ItemStack result = recipe.assemble(this.craftSlots.asCraftInput());
        if (Randomizers.REPAIR_RECIPE.equals(recipeKey)) {
            // Repairs are keyed by the repaired item, taken from the first filled grid slot
            final ItemStack repaired = this.craftSlots.getItems().stream().filter(stack -> !stack.isEmpty()).findFirst()
                    .orElse(ItemStack.EMPTY);
            // The trigger becomes the repair recipe key, a bar, then the repaired item's id, so
            // each repaired item type gets its own entry.
            trigger = trigger + "|" + Randomizers.id(repaired.getItem());
            result = repaired;
        }
        // An empty repair grid or an empty assembled result ends here, so nothing is journaled.
        if (result.isEmpty()) {
            return;
        }
        // Repairs are labelled as two of the item combined, using the item's hover name; other
        // crafts use the result's hover name alone.
        final Component label = Randomizers.REPAIR_RECIPE.equals(recipeKey)
                ? Component.literal("Two ").append(result.getHoverName()).append(" combined") : result.getHoverName();
        JournalHooks.item(serverPlayer, JournalCategory.CRAFTING, trigger, result, label, carried);
    }
}
