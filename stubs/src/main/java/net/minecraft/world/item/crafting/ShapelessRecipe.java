// Stand-in for Minecraft's ShapelessRecipe: a crafting recipe whose ingredients may sit anywhere.
package net.minecraft.world.item.crafting;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.ItemStackTemplate;
import net.minecraft.world.item.crafting.display.RecipeDisplay;
import net.minecraft.world.item.crafting.display.ShapelessCraftingRecipeDisplay;
import net.minecraft.world.level.Level;

/** A shapeless recipe. */
public class ShapelessRecipe extends NormalCraftingRecipe {
    private final List<Ingredient> ingredients;

    public ShapelessRecipe(List<Ingredient> ingredients, ItemStackTemplate result) {
        super(result);
        this.ingredients = ingredients;
    }

    /** Whether each filled slot takes a distinct ingredient and none is left over. */
    @Override
    public boolean matches(CraftingInput input, Level level) {
        List<Ingredient> left = new ArrayList<>(ingredients);
        for (ItemStack stack : input.items()) {
            // The first ingredient that fits each stack is taken, so overlapping ingredients can
            // fail here where the game's full matching would succeed.
            if (!stack.isEmpty() && !left.remove(left.stream().filter(i -> i.test(stack)).findFirst().orElse(null))) {
                return false;
            }
        }
        return left.isEmpty();
    }

    @Override
    protected List<Ingredient> ingredients() {
        return ingredients;
    }

    @Override
    public List<RecipeDisplay> display() {
        return List.of(new ShapelessCraftingRecipeDisplay(ingredients.stream().map(Ingredient::display).toList(),
                resultDisplay(), station()));
    }
}
