// Stand-in for Minecraft's CraftingContainer and TransientCraftingContainer: a crafting grid.
package net.minecraft.world.inventory;

import java.util.List;
import java.util.stream.IntStream;

import net.minecraft.world.SimpleContainer;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.CraftingInput;

/** A grid, row by row. */
public class CraftingContainer extends SimpleContainer {
    private final int width;

    public CraftingContainer(int width, int height) {
        super(width * height);
        this.width = width;
    }

    /** The stacks. */
    public List<ItemStack> getItems() {
        return IntStream.range(0, getContainerSize()).mapToObj(this::getItem).toList();
    }

    /** The grid trimmed to the rows and columns that hold something. */
    public CraftingInput asCraftInput() {
        int x0 = 9, y0 = 9, x1 = -1, y1 = -1;
        for (int i = 0; i < getContainerSize(); i++) {
            if (!getItem(i).isEmpty()) {
                x0 = Math.min(x0, i % width);
                y0 = Math.min(y0, i / width);
                x1 = Math.max(x1, i % width);
                y1 = Math.max(y1, i / width);
            }
        }
        int w = Math.max(0, x1 - x0 + 1), h = Math.max(0, y1 - y0 + 1), left = x0, top = y0;
        return CraftingInput.of(w, h, IntStream.range(0, w * h).mapToObj(i -> getItem(left + i % w + (top + i / w) * width)).toList());
    }
}
