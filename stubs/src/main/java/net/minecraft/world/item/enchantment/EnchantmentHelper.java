// Stand-in for Minecraft's EnchantmentHelper: reading enchantments off items.
package net.minecraft.world.item.enchantment;

import java.util.Collection;

import net.minecraft.core.Holder;
import net.minecraft.core.component.DataComponents;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

/** Enchantment lookups. */
public final class EnchantmentHelper {
    private EnchantmentHelper() {
    }

    /** A book's stored enchantments, or an item's own. */
    public static ItemEnchantments getEnchantmentsForCrafting(ItemStack stack) {
        return stack.getOrDefault(stack.is(Items.ENCHANTED_BOOK) ? DataComponents.STORED_ENCHANTMENTS : DataComponents.ENCHANTMENTS,
                ItemEnchantments.EMPTY);
    }

    /** Whether {@code candidate} is compatible with every enchantment present. */
    public static boolean isEnchantmentCompatible(Collection<Holder<Enchantment>> present, Holder<Enchantment> candidate) {
        return present.stream().allMatch(other -> Enchantment.areCompatible(other, candidate));
    }
}
