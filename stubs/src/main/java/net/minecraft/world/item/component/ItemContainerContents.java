// Stand-in for Minecraft's ItemContainerContents: the stacks stored in an item, as in a shulker box.
package net.minecraft.world.item.component;

import java.util.List;
import java.util.stream.Stream;

import net.minecraft.world.item.ItemStack;

/** Stored stacks. */
public record ItemContainerContents(List<ItemStack> items) {
    public static final ItemContainerContents EMPTY = new ItemContainerContents(List.of());

    public static ItemContainerContents fromItems(List<ItemStack> items) {
        return new ItemContainerContents(items.stream().map(ItemStack::copy).toList());
    }

    /** Copies of the non-empty stacks. */
    public Stream<ItemStack> nonEmptyItemCopyStream() {
        return items.stream().filter(stack -> !stack.isEmpty()).map(ItemStack::copy);
    }
}
