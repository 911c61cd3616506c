// Stand-in for Minecraft's NormalCraftingRecipe: a shaped or shapeless recipe with a cached placement.
package net.minecraft.world.item.crafting;

import java.util.List;

import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.ItemStackTemplate;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.crafting.display.SlotDisplay;

import org.jspecify.annotations.Nullable;

/** A recipe book recipe of the crafting grid. */
public abstract class NormalCraftingRecipe implements CraftingRecipe {
    protected final ItemStackTemplate result;
    private @Nullable PlacementInfo placementInfo;

    protected NormalCraftingRecipe(ItemStackTemplate result) {
        this.result = result;
    }

    /** The ingredients, computed once and kept. */
    @Override
    public PlacementInfo placementInfo() {
        if (placementInfo == null) {
            placementInfo = PlacementInfo.create(ingredients());
        }
        return placementInfo;
    }

    protected abstract List<Ingredient> ingredients();

    @Override
    public ItemStack assemble(CraftingInput input) {
        return result.create();
    }

    protected SlotDisplay resultDisplay() {
        return new SlotDisplay.ItemStackSlotDisplay(result);
    }

    protected static SlotDisplay station() {
        return new SlotDisplay.ItemSlotDisplay(Items.CRAFTING_TABLE);
    }
}
