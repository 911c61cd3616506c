// Stand-in for Fabric API's CreativeModeTabEvents.
package net.fabricmc.fabric.api.creativetab.v1;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.fabricmc.fabric.api.event.Event;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

/** One event per tab, fired when the tab builds its entries. */
public final class CreativeModeTabEvents {
    private static final Map<CreativeModeTab, Event<ModifyOutput>> EVENTS = new HashMap<>();

    private CreativeModeTabEvents() {
    }

    public static Event<ModifyOutput> modifyOutputEvent(CreativeModeTab tab) {
        return EVENTS.computeIfAbsent(tab, t -> new Event<>(listeners -> output ->
                listeners.forEach(l -> l.modifyOutput(output))));
    }

    public interface ModifyOutput {
        void modifyOutput(Output output);
    }

    public record Output(List<ItemStack> entries) {
        /** Inserts the stacks right after the entry of the given item, or at the end. */
        public void insertAfter(Item after, ItemStack... stacks) {
            int index = entries.indexOf(entries.stream().filter(e -> e.is(after)).findFirst().orElse(null));
            entries.addAll(index < 0 ? entries.size() : index + 1, List.of(stacks));
        }
    }
}
