// Stand-in for Minecraft's SlotDisplay: what a recipe-book slot shows.
package net.minecraft.world.item.crafting.display;

import net.minecraft.core.Holder;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStackTemplate;

/** A slot's contents in a recipe display. */
public interface SlotDisplay {
    /** An empty slot. */
    final class Empty implements SlotDisplay {
        public static final Empty INSTANCE = new Empty();

        private Empty() {
        }
    }

    /** One item. */
    record ItemSlotDisplay(Holder<Item> item) implements SlotDisplay {
        public ItemSlotDisplay(Item item) {
            this(item.builtInRegistryHolder());
        }
    }

    /** A stack: item and count. */
    record ItemStackSlotDisplay(ItemStackTemplate stack) implements SlotDisplay {
    }
}
