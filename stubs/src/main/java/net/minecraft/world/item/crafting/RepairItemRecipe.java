// Stand-in for Minecraft's RepairItemRecipe: two damaged copies of an item make one with their durability summed.
package net.minecraft.world.item.crafting;

import java.util.List;

import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

/** The repair recipe. */
public class RepairItemRecipe implements CraftingRecipe {
    private static List<ItemStack> pair(CraftingInput input) {
        return input.items().stream().filter(stack -> !stack.isEmpty()).toList();
    }

    @Override
    public boolean matches(CraftingInput input, Level level) {
        List<ItemStack> pair = pair(input);
        return pair.size() == 2 && pair.get(0).is(pair.get(1).getItem()) && pair.get(0).isDamageableItem()
                && pair.get(0).getCount() == 1 && pair.get(1).getCount() == 1;
    }

    /** One of the item with both copies' remaining durability plus a 5 % bonus. */
    @Override
    public ItemStack assemble(CraftingInput input) {
        List<ItemStack> pair = pair(input);
        if (pair.size() != 2) {
            return ItemStack.EMPTY;
        }
        ItemStack result = new ItemStack(pair.get(0).getItem());
        int max = result.getMaxDamage();
        int remaining = (max - pair.get(0).getDamageValue()) + (max - pair.get(1).getDamageValue()) + max * 5 / 100;
        result.setDamageValue(Math.max(0, max - remaining));
        return result;
    }

    @Override
    public PlacementInfo placementInfo() {
        return PlacementInfo.NOT_PLACEABLE;
    }

    @Override
    public boolean isSpecial() {
        return true;
    }
}
