// Stand-in for Minecraft's ItemEnchantments: the enchantments on an item with their levels.
package net.minecraft.world.item.enchantment;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

import net.minecraft.core.Holder;

/** Enchantments and levels. */
public final class ItemEnchantments {
    public static final ItemEnchantments EMPTY = new ItemEnchantments(Map.of());

    private final Map<Holder<Enchantment>, Integer> levels;

    private ItemEnchantments(Map<Holder<Enchantment>, Integer> levels) {
        this.levels = levels;
    }

    public boolean isEmpty() {
        return levels.isEmpty();
    }

    public Set<Holder<Enchantment>> keySet() {
        return levels.keySet();
    }

    public int getLevel(Holder<Enchantment> enchantment) {
        return levels.getOrDefault(enchantment, 0);
    }

    public int size() {
        return levels.size();
    }

    /** These enchantments with one more, keeping the higher level. */
    public ItemEnchantments with(Holder<Enchantment> enchantment, int level) {
        Mutable mutable = new Mutable(this);
        mutable.set(enchantment, Math.max(level, getLevel(enchantment)));
        return mutable.toImmutable();
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof ItemEnchantments other && levels.equals(other.levels);
    }

    @Override
    public int hashCode() {
        return levels.hashCode();
    }

    /** A changeable copy. */
    public static class Mutable {
        private final Map<Holder<Enchantment>, Integer> levels;

        public Mutable(ItemEnchantments from) {
            levels = new LinkedHashMap<>(from.levels);
        }

        /**
         * Levels above 255 are stored as given here, while the game caps each level at 255.
         */
        public void set(Holder<Enchantment> enchantment, int level) {
            if (level <= 0) {
                levels.remove(enchantment);
            } else {
                levels.put(enchantment, level);
            }
        }

        public ItemEnchantments toImmutable() {
            return new ItemEnchantments(Map.copyOf(levels));
        }
    }
}
