package torrivel.enchant;

import torrivel.core.Pools;
import torrivel.core.Randomizers;
import torrivel.core.Rng;
import torrivel.core.ShuffleState;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ThreadLocalRandom;
import java.util.random.RandomGenerator;

import net.minecraft.core.Holder;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.EnchantmentHelper;

import org.jspecify.annotations.Nullable;

/**
 * Shuffled enchanting.
 *
 * <p>Every enchanting-table option is a random enchantment at a random level with a random lapis
 * cost; applying it may chain further random enchantments.</p>
 *
 * <p>Loot follows the same system: enchanted items get further chained enchantments, and unenchanted
 * ones may receive a random enchantment.</p>
 */
public final class EnchantShuffler {
    private EnchantShuffler() {
    }

    /** Upper bound of an option's random lapis cost. */
    public static final int MAX_LAPIS = 64;

    /** Chance that an applied option adds a further, unrelated enchantment, checked each round. */
    public static final double CHAIN_CHANCE = 0.3;

    /**
     * Chance that a loot item, whose original was not enchanted, gets a random enchantment.
     */
    public static final double LOOT_ENCHANT_CHANCE = 0.25;

    /** The option presented in enchanting slot {@code slot}: a random enchantment/level and its lapis cost. */
    public record Option(Holder<Enchantment> enchantment, int level, int lapisCost) {
    }

    public static Option option(ItemStack item, int slot) {
        long seed = ShuffleState.seed();
        String key = Randomizers.id(item.getItem());
        // The seed depends on the cycle, the item and the slot, so the same item shows the same
        // options for the whole cycle.
        Holder<Enchantment> enchantment = Rng.pick(Pools.enchantments, Rng.hash(seed, "ench_option", key, slot));
        int level = Rng.range(
                Rng.hash(seed, "ench_level", key, slot),
                1,
                Math.max(1, enchantment.value().getMaxLevel())
        );
        int cost = Rng.range(Rng.hash(seed, "ench_lapis", key, slot), 1, MAX_LAPIS);
        return new Option(enchantment, level, cost);
    }

    // --- table / anvil / fishing -------------------------------------------------------------------------

    /**
     * Whether {@code enchantment} may be applied to {@code item}: books accept any enchantment,
     * everything else follows the enchantment's own {@code canEnchant} rule.
     */
    public static boolean isValidFor(Holder<Enchantment> enchantment, ItemStack item) {
        return item.is(Items.BOOK) || item.is(Items.ENCHANTED_BOOK) || enchantment.value().canEnchant(item);
    }

    /** Applies an option to {@code item}, then chains further random enchantments at 30% each. */
    public static void applyWithChain(ItemStack item, Holder<Enchantment> enchantment, int level) {
        applyWithChain(item, enchantment, level, ThreadLocalRandom.current());
    }

    private static void applyWithChain(ItemStack item, Holder<Enchantment> enchantment, int level, RandomGenerator random) {
        item.enchant(enchantment, level);
        chain(item, random);
    }

    /**
     * After a pick was applied, keeps adding random, compatible enchantments with 30% each round,
     * until the die fails or nothing compatible is left.
     */
    private static void chain(ItemStack item, RandomGenerator random) {
        // Each round succeeds 30% of the time: one extra enchantment has a 30% chance, two or more
        // a 9% chance.
        while (random.nextDouble() < CHAIN_CHANCE) {
            Holder<Enchantment> extra = randomCompatible(item, random);
            if (extra == null) {
                return;
            }
            item.enchant(extra, Rng.roll(random, 1, Math.max(1, extra.value().getMaxLevel())));
        }
    }

    // --- loot & fishing ----------------------------------------------------------------------------------

    /**
     * Shuffles enchantments on a delivered loot item.
     *
     * <p>An item that is already enchanted gets further chained enchantments. Otherwise, if the
     * original drop was enchanted or the item is an enchanted book, it gets a random enchantment
     * (plus chain); any other item gets one only with {@link #LOOT_ENCHANT_CHANCE}.</p>
     */
    public static ItemStack enchantLoot(ItemStack item, boolean originalWasEnchanted) {
        return enchantLoot(item, originalWasEnchanted, ThreadLocalRandom.current());
    }

    public static ItemStack enchantLoot(ItemStack item, boolean originalWasEnchanted, RandomGenerator random) {
        if (item.isEmpty() || Pools.enchantments.isEmpty()) {
            return item;
        }
        // Already enchanted items skip the loot roll below and only chain.
        if (isEnchanted(item)) {
            chain(item, random);
            return item;
        }
        // Enchanted books and items whose original drop was enchanted always pass. Everything else
        // passes 25% of the time.
        if (!originalWasEnchanted && !item.is(Items.ENCHANTED_BOOK)
                && random.nextDouble() >= LOOT_ENCHANT_CHANCE) {
            return item;
        }
        // A plain book found as loot becomes an enchanted book, then takes the roll like any item.
        ItemStack target = item.is(Items.BOOK) ? item.transmuteCopy(Items.ENCHANTED_BOOK) : item;
        Holder<Enchantment> enchantment = randomCompatible(target, random);
        if (enchantment == null) {
            // Without a compatible enchantment, the untouched input comes back, so a plain book
            // stays a plain book.
            return item;
        }
        applyWithChain(target, enchantment, Rng.roll(random, 1, Math.max(1, enchantment.value().getMaxLevel())), random);
        return target;
    }

    /**
     * With {@code firstChance}, adds a random compatible enchantment, then keeps adding more as long
     * as each {@code repeatChance} roll succeeds.
     */
    public static void enchantRepeating(ItemStack item, double firstChance, double repeatChance, RandomGenerator random) {
        // The first roll gates the whole loop; each later enchantment needs its own repeatChance
        // roll.
        if (item.isEmpty() || Pools.enchantments.isEmpty() || random.nextDouble() >= firstChance) {
            return;
        }
        do {
            Holder<Enchantment> enchantment = randomCompatible(item, random);
            if (enchantment == null) {
                return;
            }
            item.enchant(enchantment, Rng.roll(random, 1, Math.max(1, enchantment.value().getMaxLevel())));
        } while (random.nextDouble() < repeatChance);
    }

    public static boolean isEnchanted(ItemStack item) {
        return !EnchantmentHelper.getEnchantmentsForCrafting(item).isEmpty();
    }

    // --- internals ---------------------------------------------------------------------------------------

    /**
     * A random enchantment compatible with everything already on {@code item} and applicable to it,
     * or {@code null} if there is none.
     */
    private static @Nullable Holder<Enchantment> randomCompatible(ItemStack item, RandomGenerator random) {
        // The already-present enchantments are both excluded as candidates and used for the
        // compatibility check.
        List<Holder<Enchantment>> present = new ArrayList<>(EnchantmentHelper.getEnchantmentsForCrafting(item).keySet());

        List<Holder<Enchantment>> candidates = new ArrayList<>();
        for (Holder<Enchantment> enchantment : Pools.enchantments) {
            if (present.contains(enchantment)) {
                continue;
            }
            if (isValidFor(enchantment, item) && EnchantmentHelper.isEnchantmentCompatible(present, enchantment)) {
                candidates.add(enchantment);
            }
        }
        // The index is drawn from 0 to size - 1 over the filtered candidates.
        return candidates.isEmpty() ? null : candidates.get(Rng.roll(random, 0, candidates.size() - 1));
    }
}
