// Stand-in for Minecraft's CraftingMenu: the crafting table's grid and result.
package net.minecraft.world.inventory;

import java.util.List;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.Container;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.CraftingInput;
import net.minecraft.world.item.crafting.CraftingRecipe;
import net.minecraft.world.item.crafting.RecipeHolder;
import net.minecraft.world.item.crafting.RecipeType;

/** Slot 0 is the result, 1-9 the grid. */
public class CraftingMenu extends AbstractCraftingMenu {
    private final CraftingContainer craftSlots = new CraftingContainer(3, 3) {
        @Override
        public void setChanged() {
            slotsChanged(this);
        }
    };
    private final ResultContainer resultSlots = new ResultContainer();
    private final Player player;

    public CraftingMenu(int containerId, Inventory inventory) {
        super(new MenuType<>("crafting"), containerId);
        player = inventory.player;
        // Unlike Minecraft, this menu lacks the player's 36 inventory slots and holds just the
        // result and grid.
        addSlot(new ResultSlot(player, craftSlots, resultSlots, 0));
        for (int i = 0; i < 9; i++) {
            addSlot(new Slot(craftSlots, i, 0, 0));
        }
    }

    @Override
    public List<Slot> getInputGridSlots() {
        return slots.subList(1, 10);
    }

    @Override
    public void slotsChanged(Container container) {
        slotChangedCraftingGrid((ServerLevel) player.level(), craftSlots, resultSlots);
    }

    /** Puts the result of the recipe the grid matches, if any, in the result slot. */
    protected static void slotChangedCraftingGrid(ServerLevel level, CraftingContainer craftSlots, ResultContainer resultSlots) {
        CraftingInput input = craftSlots.asCraftInput();
        RecipeHolder<CraftingRecipe> recipe = level.recipeAccess().getRecipeFor(RecipeType.CRAFTING, input, level).orElse(null);
        resultSlots.setRecipeUsed(recipe);
        // Minecraft also sends the result to the client here; this stub does not.
        resultSlots.setItem(0, recipe == null ? ItemStack.EMPTY : recipe.value().assemble(input));
    }
}
