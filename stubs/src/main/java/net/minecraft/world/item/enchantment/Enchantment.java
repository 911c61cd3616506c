// Stand-in for Minecraft's Enchantment: an enchantment kind, its levels and the items it fits.
package net.minecraft.world.item.enchantment;

import java.util.Set;
import java.util.function.Predicate;

import net.minecraft.core.Holder;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.ItemStack;

/** An enchantment: name, highest level, the items it fits and the enchantments it excludes. */
public class Enchantment {
    private static final String[] NUMERALS = {"I", "II", "III", "IV", "V"};

    private final String name;
    private final int maxLevel;
    private final Predicate<ItemStack> supported;
    private final Set<String> exclusive;

    public Enchantment(String name, int maxLevel, Predicate<ItemStack> supported, Set<String> exclusive) {
        this.name = name;
        this.maxLevel = maxLevel;
        this.supported = supported;
        this.exclusive = exclusive;
    }

    public int getMaxLevel() {
        return maxLevel;
    }

    public boolean canEnchant(ItemStack stack) {
        return supported.test(stack);
    }

    /** Whether two enchantments may sit on one item: different ones that don't exclude each other. */
    public static boolean areCompatible(Holder<Enchantment> a, Holder<Enchantment> b) {
        return !a.equals(b) && !a.value().exclusive.contains(b.value().name) && !b.value().exclusive.contains(a.value().name);
    }

    /** The name with the level as a Roman numeral, when the enchantment has levels. */
    public static Component getFullname(Holder<Enchantment> enchantment, int level) {
        Enchantment value = enchantment.value();
        String text = value.name;
        if (level != 1 || value.maxLevel != 1) {
            text += " " + (level >= 1 && level <= NUMERALS.length ? NUMERALS[level - 1] : Integer.toString(level));
        }
        return Component.literal(text);
    }
}
