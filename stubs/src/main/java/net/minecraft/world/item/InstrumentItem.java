// Stand-in for Minecraft's InstrumentItem: a goat horn.
package net.minecraft.world.item;

import net.minecraft.core.Holder;
import net.minecraft.core.component.DataComponents;

/** An item playing an instrument. */
public class InstrumentItem extends Item {
    public InstrumentItem(Properties properties) {
        super(properties);
    }

    /** A stack of the item carrying the instrument. */
    public static ItemStack create(Item item, Holder<Instrument> instrument) {
        ItemStack stack = new ItemStack(item);
        stack.set(DataComponents.INSTRUMENT, instrument);
        return stack;
    }
}
