// Stand-in for Minecraft's LootTable: pools of weighted-alike entries rolled into stacks.
package net.minecraft.world.level.storage.loot;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BiConsumer;
import java.util.function.Consumer;
import java.util.function.Predicate;
import java.util.stream.Collectors;
import java.util.stream.IntStream;

import it.unimi.dsi.fastutil.objects.ObjectArrayList;

import net.minecraft.util.RandomSource;
import net.minecraft.world.Container;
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
    public ObjectArrayList<ItemStack> getRandomItems(LootParams params) {
        ObjectArrayList<ItemStack> items = new ObjectArrayList<>();
        getRandomItems(params, items::add);
        return items;
    }

    /** Rolls the table into {@code output}. */
    public void getRandomItems(LootParams params, Consumer<ItemStack> output) {
        getRandomItems(params, params.getLevel().getRandom(), output);
    }

    private void getRandomItems(LootParams params, RandomSource random, Consumer<ItemStack> output) {
        for (Pool pool : pools) {
            List<Entry> entries = pool.entries().stream().filter(e -> e.condition().test(params)).toList();
            int rolls = pool.minRolls() + random.nextInt(pool.maxRolls() - pool.minRolls() + 1);
            for (int i = 0; i < rolls && !entries.isEmpty(); i++) {
                Entry entry = entries.get(random.nextInt(entries.size()));
                int count = entry.min() + random.nextInt(entry.max() - entry.min() + 1);
                if (count > 0) {
                    ItemStack stack = new ItemStack(entry.item(), count);
                    entry.function().accept(stack, params);
                    output.accept(stack);
                }
            }
        }
    }

    /** Rolls the table from the seed into random empty slots. */
    public void fill(Container container, LootParams params, long seed) {
        LootContext context = new LootContext(params, seed == 0 ? params.getLevel().getRandom() : RandomSource.create(seed));
        List<Integer> slots = IntStream.range(0, container.getContainerSize()).filter(i -> container.getItem(i).isEmpty())
                .boxed().collect(Collectors.toCollection(ArrayList::new));
        for (ItemStack stack : getRandomItems(context)) {
            if (!slots.isEmpty()) {
                container.setItem(slots.remove(context.random().nextInt(slots.size())), stack);
            }
        }
    }

    private ObjectArrayList<ItemStack> getRandomItems(LootContext context) {
        ObjectArrayList<ItemStack> items = new ObjectArrayList<>();
        getRandomItems(context.params(), context.random(), items::add);
        return items;
    }

    /** A pool: how many rolls, and its entries. */
    public record Pool(int minRolls, int maxRolls, List<Entry> entries) {
    }

    /** An item, a count range, the condition under which it can be rolled and a function applied to the stack. */
    public record Entry(Item item, int min, int max, Predicate<LootParams> condition, BiConsumer<ItemStack, LootParams> function) {
        public Entry(Item item, int min, int max, Predicate<LootParams> condition) {
            this(item, min, max, condition, (stack, params) -> { });
        }

        public Entry(Item item, int min, int max) {
            this(item, min, max, params -> true);
        }
    }
}
