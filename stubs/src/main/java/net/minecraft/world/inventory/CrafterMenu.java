// Stand-in for Minecraft's CrafterMenu.
package net.minecraft.world.inventory;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.CraftingInput;
import net.minecraft.world.level.block.CrafterBlock;

/** Slot 0 previews what a crafter would craft. */
public class CrafterMenu extends AbstractContainerMenu {
    private final Player player;
    private final CraftingContainer container;
    private final ResultContainer resultContainer = new ResultContainer();

    public CrafterMenu(int containerId, Inventory inventory, CraftingContainer container) {
        super(new MenuType<>("crafter_3x3"), containerId);
        this.player = inventory.player;
        this.container = container;
        // Unlike Minecraft, only the result slot is added, without grid or inventory slots, and
        // the preview is never refreshed.
        addSlot(new Slot(resultContainer, 0, 0, 0));
        refreshRecipeResult();
    }

    private void refreshRecipeResult() {
        CraftingInput input = container.asCraftInput();
        resultContainer.setItem(0, CrafterBlock.getPotentialResults((ServerLevel) player.level(), input)
                .map(recipe -> recipe.value().assemble(input)).orElse(ItemStack.EMPTY));
    }
}
