// Stand-in for Minecraft's ShapedRecipe: a crafting recipe whose ingredients must sit in a shape.
package net.minecraft.world.item.crafting;

import java.util.List;
import java.util.Optional;

import net.minecraft.world.item.ItemStackTemplate;
import net.minecraft.world.item.crafting.display.RecipeDisplay;
import net.minecraft.world.item.crafting.display.ShapedCraftingRecipeDisplay;
import net.minecraft.world.item.crafting.display.SlotDisplay;
import net.minecraft.world.level.Level;

/** A shaped recipe. */
public class ShapedRecipe extends NormalCraftingRecipe {
    final ShapedRecipePattern pattern;

    /**
     * Takes no group, category or notification flag, so the tab defaults to misc crafting;
     * Minecraft picks it from the recipe's category.
     */
    public ShapedRecipe(ShapedRecipePattern pattern, ItemStackTemplate result) {
        super(result);
        this.pattern = pattern;
    }

    public int getWidth() {
        return pattern.width();
    }

    public int getHeight() {
        return pattern.height();
    }

    @Override
    public boolean matches(CraftingInput input, Level level) {
        return pattern.matches(input);
    }

    @Override
    protected List<Ingredient> ingredients() {
        return pattern.ingredients().stream().flatMap(Optional::stream).toList();
    }

    @Override
    public List<RecipeDisplay> display() {
        List<SlotDisplay> cells = pattern.ingredients().stream()
                .map(cell -> cell.map(Ingredient::display).orElse(SlotDisplay.Empty.INSTANCE)).toList();
        return List.of(new ShapedCraftingRecipeDisplay(pattern.width(), pattern.height(), cells, resultDisplay(), station()));
    }
}
