// Stand-in for Minecraft's CreativeModeTab.
package net.minecraft.world.item;

import java.util.ArrayList;
import java.util.List;

import net.fabricmc.fabric.api.creativetab.v1.CreativeModeTabEvents;

/** A creative tab: the game's entries, then what mods change. */
public class CreativeModeTab {
    private final List<Item> items;

    public CreativeModeTab(Item... items) {
        this.items = List.of(items);
    }

    /** Built as the creative inventory opens. */
    public List<ItemStack> getDisplayItems() {
        List<ItemStack> entries = new ArrayList<>(items.stream().map(ItemStack::new).toList());
        CreativeModeTabEvents.modifyOutputEvent(this).invoker().modifyOutput(new CreativeModeTabEvents.Output(entries));
        return entries;
    }
}
