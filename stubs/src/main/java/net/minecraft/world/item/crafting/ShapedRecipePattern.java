// Stand-in for Minecraft's ShapedRecipePattern: a shaped recipe's grid of ingredients.
package net.minecraft.world.item.crafting;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Optional;

import net.minecraft.world.item.ItemStack;

/** A width by height grid of ingredients (empty cells allowed), and the key and rows it was written with. */
public class ShapedRecipePattern {
    private final int width;
    private final int height;
    private final List<Optional<Ingredient>> ingredients;
    private final Optional<Data> data;

    public ShapedRecipePattern(int width, int height, List<Optional<Ingredient>> ingredients, Optional<Data> data) {
        this.width = width;
        this.height = height;
        this.ingredients = ingredients;
        this.data = data;
    }

    /** A pattern from rows of key characters; a space is an empty cell. */
    public static ShapedRecipePattern of(Map<Character, Ingredient> key, String... rows) {
        List<Optional<Ingredient>> cells = new ArrayList<>();
        for (String row : rows) {
            for (char c : row.toCharArray()) {
                cells.add(Optional.ofNullable(key.get(c)));
            }
        }
        return new ShapedRecipePattern(rows[0].length(), rows.length, cells, Optional.of(new Data(key, List.of(rows))));
    }

    public int width() {
        return width;
    }

    public int height() {
        return height;
    }

    public List<Optional<Ingredient>> ingredients() {
        return ingredients;
    }

    /** Whether the trimmed grid matches this pattern, as it is or mirrored. */
    public boolean matches(CraftingInput input) {
        return input.width() == width && input.height() == height && (matches(input, false) || matches(input, true));
    }

    private boolean matches(CraftingInput input, boolean mirrored) {
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                Optional<Ingredient> cell = ingredients.get((mirrored ? width - 1 - x : x) + y * width);
                ItemStack stack = input.getItem(x, y);
                if (cell.isPresent() ? !cell.get().test(stack) : !stack.isEmpty()) {
                    return false;
                }
            }
        }
        return true;
    }

    /** The key and rows a pattern was written with. */
    public record Data(Map<Character, Ingredient> key, List<String> pattern) {
    }
}
