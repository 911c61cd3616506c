// Stand-in for Minecraft's CriteriaTriggers: advancement triggers; the stand-in has no advancements to grant.
package net.minecraft.advancements.triggers;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;

/** Triggers, fired when a player does something. */
public final class CriteriaTriggers {
    public static final EnchantedItemTrigger ENCHANTED_ITEM = new EnchantedItemTrigger();

    private CriteriaTriggers() {
    }

    public static final class EnchantedItemTrigger {
        public void trigger(ServerPlayer player, ItemStack stack, int levels) {
        }
    }
}
