// Stand-in for Minecraft's LootTable: pools of weighted-alike entries rolled into stacks.
package net.minecraft.world.level.storage.loot;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;
import java.util.function.Predicate;

import net.minecraft.util.RandomSource;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

/** Pools, each rolled a number of times; each roll picks one of the pool's entries that applies. */
public class LootTable {
    public static final LootTable EMPTY = new LootTable(List.of());

    private final List<Pool> pools;

    public LootTable(List<Pool> pools) {
        this.pools = pools;
    }

    /** Rolls the table. */
    public List<ItemStack> getRandomItems(LootParams params) {
        List<ItemStack> items = new ArrayList<>();
        getRandomItems(params, items::add);
        return items;
    }

    /** Rolls the table into {@code output}. */
    public void getRandomItems(LootParams params, Consumer<ItemStack> output) {
        RandomSource random = params.getLevel().getRandom();
        for (Pool pool : pools) {
            List<Entry> entries = pool.entries().stream().filter(e -> e.condition().test(params)).toList();
            int rolls = pool.minRolls() + random.nextInt(pool.maxRolls() - pool.minRolls() + 1);
            for (int i = 0; i < rolls && !entries.isEmpty(); i++) {
                Entry entry = entries.get(random.nextInt(entries.size()));
                int count = entry.min() + random.nextInt(entry.max() - entry.min() + 1);
                if (count > 0) {
                    output.accept(new ItemStack(entry.item(), count));
                }
            }
        }
    }

    /** A pool: how many rolls, and its entries. */
    public record Pool(int minRolls, int maxRolls, List<Entry> entries) {
    }

    /** An item, a count range and the condition under which it can be rolled. */
    public record Entry(Item item, int min, int max, Predicate<LootParams> condition) {
        public Entry(Item item, int min, int max) {
            this(item, min, max, params -> true);
        }
    }
}
