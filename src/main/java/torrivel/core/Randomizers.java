package torrivel.core;

import torrivel.enchant.EnchantShuffler;
import torrivel.journal.JournalHooks;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ThreadLocalRandom;
import java.util.random.RandomGenerator;

import net.minecraft.core.Holder;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.alchemy.PotionContents;
import net.minecraft.world.item.component.ItemContainerContents;
import net.minecraft.world.item.crafting.Recipe;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.CocoaBlock;
import net.minecraft.world.level.block.CropBlock;
import net.minecraft.world.level.block.NetherWartBlock;
import net.minecraft.world.level.block.ShulkerBoxBlock;
import net.minecraft.world.level.block.SlabBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.SlabType;

import org.jspecify.annotations.Nullable;

/**
 * Per-domain reassignment helpers. The mapped type is a hash of (shuffle seed × domain tag × source key).
 * Each helper guards on {@link ShuffleState#active()} AND a non-empty pool and falls back to the original
 * object otherwise.
 */
public final class Randomizers {

    /** The loot category tags. */
    public static final String CONTAINER_LOOT = "container";
    public static final String VAULT_LOOT = "vault";
    public static final String OMINOUS_VAULT_LOOT = "ominous_vault";
    public static final String TRIAL_SPAWNER_LOOT = "trial_spawner";
    public static final String OMINOUS_TRIAL_SPAWNER_LOOT = "ominous_trial_spawner";

    /** Salt mixed into the hash when picking potion contents. */
    private static final long POTION_SALT = 0x504f54494f4eL; // "POTION"

    /** Recipe id whose result is keyed by the recipe and the input item. */
    public static final String REPAIR_RECIPE = "minecraft:repair_item";

    /** Tag for lingering clouds. */
    public static final String LINGERING_CLOUD_TAG = "global_shuffler.lingering";

    private Randomizers() {}

    // --- Shared mapping core -----------------------------------------------------------------------------------

    /** The seed-mapped item for a domain + key (the caller has already checked the gates). */
    public static Item mappedItem(String domain, Object... key) {
        // The pool must be non-empty: Rng.index with a size of 0 throws ArithmeticException.
        return Rng.pick(Pools.items, Rng.hash(ShuffleState.seed(), domain, key));
    }

    public static String id(Item item) {
        return BuiltInRegistries.ITEM.getKey(item).toString();
    }

    public static String id(Block block) {
        return BuiltInRegistries.BLOCK.getKey(block).toString();
    }

    public static String id(ResourceKey<?> key) {
        return key.identifier().toString();
    }

    /** A stack of {@code count} of {@code item}, clamped to 1..maxStackSize, with random potion contents. */
    public static ItemStack stack(Item item, int count) {
        // A fresh random salt, so repeated calls give different potion contents.
        return stack(item, count, ThreadLocalRandom.current().nextLong());
    }

    /** {@link #stack(Item, int)} with the potion contents derived from {@code salt}. */
    public static ItemStack stack(Item item, int count, long salt) {
        // Count 100 of an item that stacks to 64 gives 64; a count of 0 or less gives 1. The
        // default max stack size is used.
        ItemStack result = new ItemStack(item, Math.max(1, Math.min(count, item.getDefaultMaxStackSize())));
        // Potion items get picked contents.
        if (isPotionItem(result) && !Pools.potions.isEmpty()) {
            result.set(DataComponents.POTION_CONTENTS,
                new PotionContents(Rng.pick(Pools.potions, Rng.mix(salt ^ POTION_SALT))));
        }
        return result;
    }

    private static boolean isPotionItem(ItemStack stack) {
        return stack.is(Items.POTION) || stack.is(Items.SPLASH_POTION)
            || stack.is(Items.LINGERING_POTION) || stack.is(Items.TIPPED_ARROW);
    }

    /** Route an enchanted-book stack through the enchantment overlay. Non-books pass through untouched. */
    private static ItemStack enchantBook(ItemStack stack) {
        // The non-deterministic overload of enchantLoot is used here.
        return stack.is(Items.ENCHANTED_BOOK) ? EnchantShuffler.enchantLoot(stack, true) : stack;
    }

    // --- Villager trades (per merchant and offer) --------------------------------------------------------------

    public static ItemStack tradeResult(Entity merchant, int offerIndex, ItemStack original) {
        if (!ShuffleState.active() || original.isEmpty() || Pools.items.isEmpty()) {
            return original;
        }
        // Keyed by the merchant's UUID and the offer slot. The same offer of the same villager
        // always yields the same item for this seed, while different villagers differ.
        long hash = Rng.hash(ShuffleState.seed(), "trade", merchant.getUUID(), offerIndex);
        // Durability and enchantments come from a generator seeded with the mixed hash, so they
        // also repeat per offer. The unmixed hash also salts the potion contents.
        RandomGenerator salted = Rng.seeded(Rng.mix(hash));
        ItemStack result = rollDurability(stack(Rng.pick(Pools.items, hash), original.getCount(), hash), salted);
        return EnchantShuffler.enchantLoot(result, false, salted);
    }

    /** Roll a damageable stack's durability as if it had been used. */
    public static ItemStack rollDurability(ItemStack stack) {
        return rollDurability(stack, ThreadLocalRandom.current());
    }

    /**
     * {@link #rollDurability(ItemStack)} driven by the given RNG. The remaining durability is uniform on [1, max].
     */
    public static ItemStack rollDurability(ItemStack stack, RandomGenerator random) {
        if (stack.isEmpty() || !stack.isDamageableItem()) {
            return stack;
        }
        int max = stack.getMaxDamage();
        // The roll is in [1, max], so damage is in [0, max - 1] and the item is never broken. With
        // max 250, damage is 0..249.
        stack.setDamageValue(max - Rng.roll(random, 1, max));
        return stack;
    }

    // --- Block drops (shuffled by source block key) ------------------------------------------------------------

    public static List<ItemStack> blockDrops(BlockState state, List<ItemStack> original) {
        if (!ShuffleState.active() || original.isEmpty() || Pools.items.isEmpty()) {
            return original;
        }
        Block block = state.getBlock();

        // Drops of 3 and 1 become one stack of 4. A sum above the mapped item's max stack size is
        // clamped by stack, not split.
        int total = 0;
        for (ItemStack drop : original) {
            total += drop.getCount();
        }
        // A zero or negative total leaves the drops as they were.
        if (total <= 0) {
            return original;
        }

        ArrayList<ItemStack> result = new ArrayList<>();
        // One stack of the mapped item carrying the summed count.
        result.add(rollDurability(enchantBook(stack(mappedItem("block_drop", blockKey(state)), total))));

        // Shulker boxes release their contents as drops too.
        if (block instanceof ShulkerBoxBlock) {
            // Container contents are appended as copies and are not remapped.
            for (ItemStack drop : original) {
                ItemContainerContents contents = drop.getOrDefault(DataComponents.CONTAINER, ItemContainerContents.EMPTY);
                contents.nonEmptyItemCopyStream().forEach(result::add);
            }
        }
        return result;
    }

    /** The swapped entity drop for an original drop stack (shuffled by original drop item). */
    public static ItemStack entityDrop(ItemStack original) {
        if (!ShuffleState.active() || original.isEmpty() || Pools.items.isEmpty()) {
            return original;
        }
        // Keyed by the dropped item, not the entity, so every mob dropping the same item drops the
        // same mapped item.
        Item item = mappedItem("entity_drop", id(original.getItem()));
        return rollDurability(enchantBook(stack(item, original.getCount())));
    }

    /** Source key for a block drop: the block id, with slabs and mature crops carrying distinct flags. */
    public static String blockKey(BlockState state) {
        Block block = state.getBlock();
        String key = id(block);
        // Single and double slabs get separate keys, so breaking each maps to different items.
        if (block instanceof SlabBlock && state.hasProperty(SlabBlock.TYPE)) {
            key += state.getValue(SlabBlock.TYPE) == SlabType.DOUBLE ? "#double_slab" : "#single_slab";
        }
        if (isMatureCrop(state)) {
            // A mature crop has its own key, so harvesting maps differently from breaking early.
            key += "#harvest";
        }
        return key;
    }

    /** Mature-harvest boundary per crop family: CropBlock max age, nether wart age 3, cocoa age 2. */
    public static boolean isMatureCrop(BlockState state) {
        Block block = state.getBlock();
        if (block instanceof CropBlock crop) {
            return crop.isMaxAge(state);
        }
        if (block instanceof NetherWartBlock) {
            return state.getValue(NetherWartBlock.AGE) >= 3;
        }
        if (block instanceof CocoaBlock) {
            return state.getValue(CocoaBlock.AGE) >= 2;
        }
        return false;
    }

    // --- Loot & containers (keyed by source item) --------------------------------------------------------------

    public static void remapLoot(String category, List<ItemStack> loot) {
        remapLoot(category, loot, null);
    }

    /**
     * Remap a whole roll in place, element by element. Passing a player journals the originals against the
     * remapped loot.
     */
    public static void remapLoot(String category, List<ItemStack> loot, @Nullable ServerPlayer journalPlayer) {
        if (!ShuffleState.active() || Pools.items.isEmpty()) {
            return;
        }
        // The originals are copied before the loop overwrites the list in place, and only when
        // there is a journal to write.
        List<ItemStack> originals = journalPlayer == null ? List.of() : List.copyOf(loot);
        boolean container = category.equals(CONTAINER_LOOT);
        for (int slot = 0; slot < loot.size(); slot++) {
            ItemStack original = loot.get(slot);
            // Empty slots stay empty, so slot positions are preserved.
            if (original.isEmpty()) {
                continue;
            }
            // The domain includes the category, so the same item maps independently in chests,
            // vaults and trial spawners.
            ItemStack remapped = rollDurability(stack(mappedItem("loot_" + category, id(original.getItem())),
                original.getCount()));
            // Container loot is passed through the enchantment overlay with whether the original was enchanted;
            // other categories only treat books.
            loot.set(slot, container
                ? EnchantShuffler.enchantLoot(remapped, EnchantShuffler.isEnchanted(original))
                : enchantBook(remapped));
        }
        if (journalPlayer != null) {
            // Container loot is journaled under the name "chest".
            JournalHooks.loot(journalPlayer, container ? "chest" : category, originals, loot);
        }
    }

    public static ItemStack remapLoot(String category, ItemStack original) {
        if (!ShuffleState.active() || original.isEmpty() || Pools.items.isEmpty()) {
            return original;
        }
        return rollDurability(enchantBook(stack(mappedItem("loot_" + category, id(original.getItem())), original.getCount())));
    }

    // --- Food profiles (per eaten food) ------------------------------------------------------------------------

    /** The seed-permuted profile for an eaten food, carrying its food properties and status effects. */
    public static Pools.@Nullable FoodProfile foodProfile(Item eaten) {
        if (!ShuffleState.active() || Pools.foods.isEmpty()) {
            return null;
        }
        // Null means no replacement profile is available.
        return Rng.pick(Pools.foods, Rng.hash(ShuffleState.seed(), "food_profile", id(eaten)));
    }

    // --- Crafting (per RECIPE result, independent of the crafting material) ------------------------------------

    public static ItemStack craftResult(ResourceKey<Recipe<?>> recipeId, ItemStack original) {
        if (!ShuffleState.active() || original.isEmpty() || Pools.items.isEmpty()) {
            return original;
        }
        // Apart from repair, the result depends only on the recipe, so any ingredients for one
        // recipe give the same item.
        return enchantBook(stack(craftItem(recipeId, original.getItem()), original.getCount()));
    }

    /** The crafted type for a recipe (the stack-free twin of {@link #craftResult}). */
    public static Item craftItem(ResourceKey<Recipe<?>> recipeId) {
        return mappedItem("craft", id(recipeId));
    }

    /** The output type for a recipe crafted FROM {@code input}: repair recipes permute within each input. */
    public static Item craftItem(ResourceKey<Recipe<?>> recipeId, Item input) {
        // For repair, the input item is part of the key, so repairing different items gives
        // different results.
        return REPAIR_RECIPE.equals(id(recipeId))
            ? mappedItem("craft", id(recipeId), id(input))
            : craftItem(recipeId);
    }

    // --- Smelting & cooking (per recipe result; station domains separate) --------------------------------------

    public static ItemStack smeltResult(String domain, ResourceKey<Recipe<?>> recipeId, ItemStack original) {
        if (!ShuffleState.active() || original.isEmpty() || Pools.items.isEmpty()) {
            return original;
        }
        return enchantBook(stack(smeltItem(domain, recipeId), original.getCount()));
    }

    /**
     * The smelted type for a station + recipe (the stack-free twin of {@link #smeltResult}).
     */
    public static Item smeltItem(String domain, ResourceKey<Recipe<?>> recipeId) {
        // The station name is part of the domain, so one recipe id maps separately per station.
        return mappedItem("smelt_" + domain, id(recipeId));
    }

    // --- Potions & effects -------------------------------------------------------------------------------------

    public static Holder<MobEffect> mappedEffect(String domain, Object... key) {
        return Rng.pick(Pools.effects, Rng.hash(ShuffleState.seed(), "effect_" + domain, key));
    }

    /** Generic single-effect remap, keyed by the EFFECT. */
    public static MobEffectInstance remapEffect(String domain, MobEffectInstance original) {
        if (!ShuffleState.active() || Pools.effects.isEmpty()) {
            return original;
        }
        // Keyed by the effect's name, so within a domain an effect always maps to the same effect
        // whatever its source.
        return withEffect(
            mappedEffect(domain, original.getEffect().getRegisteredName()),
            original.getDuration(), original.getAmplifier(), original.isAmbient(), original.isVisible(), original.showIcon()
        );
    }

    /**
     * Remap a potion's effect list, keyed by potion + slot. Slots whose original effect is instant take
     * {@code instantDuration}.
     */
    public static List<MobEffectInstance> remapPotionEffects(String domain, PotionContents contents,
                                                             Iterable<MobEffectInstance> original, int instantDuration) {
        // Contents with no registered potion all share the key "custom", so they map alike slot by
        // slot.
        String potionKey = contents.potion().map(Holder::getRegisteredName).orElse("custom");
        List<MobEffectInstance> effects = new ArrayList<>();
        int slot = 0;
        for (MobEffectInstance instance : original) {
            effects.add(withEffect(
                mappedEffect(domain, potionKey, slot++),
                instance.getEffect().value().isInstantaneous() ? instantDuration : instance.getDuration(),
                instance.getAmplifier(), instance.isAmbient(), instance.isVisible(), instance.showIcon()
            ));
        }
        return effects;
    }

    /** An effect instance with an instant-clamped duration and the given particle visibility flags. */
    public static MobEffectInstance withEffect(Holder<MobEffect> effect, int duration, int amplifier,
                                               boolean ambient, boolean visible, boolean showIcon) {
        // Instant effects always get duration 1; others get at least 1, so a duration of 0 becomes
        // 1.
        int clampedDuration = effect.value().isInstantaneous() ? 1 : Math.max(1, duration);
        return new MobEffectInstance(effect, clampedDuration, amplifier, ambient, visible, showIcon);
    }
}
