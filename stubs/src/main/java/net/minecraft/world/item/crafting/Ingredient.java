// Stand-in for Minecraft's Ingredient: the items a recipe slot accepts.
package net.minecraft.world.item.crafting;

import java.util.List;
import java.util.function.Predicate;
import java.util.stream.Stream;

import net.minecraft.core.Holder;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.display.SlotDisplay;

/** Accepted items. */
public final class Ingredient implements Predicate<ItemStack> {
    /**
     * Holds a plain item list, whereas the real Ingredient holds an item holder set, such as a
     * tag.
     */
    private final List<Item> items;

    private Ingredient(List<Item> items) {
        this.items = items;
    }

    public static Ingredient of(Item... items) {
        return new Ingredient(List.of(items));
    }

    public Stream<Holder<Item>> items() {
        return items.stream().map(Item::builtInRegistryHolder);
    }

    @Override
    public boolean test(ItemStack stack) {
        return items.contains(stack.getItem());
    }

    public SlotDisplay display() {
        return new SlotDisplay.ItemSlotDisplay(items.getFirst());
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof Ingredient other && items.equals(other.items);
    }

    @Override
    public int hashCode() {
        return items.hashCode();
    }
}
