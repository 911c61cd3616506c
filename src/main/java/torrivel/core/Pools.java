/*
 * Builds the candidate pools that the randomizers draw from: rebuild reads the world's enabled
 * feature flags and the server registries, then replaces each public static list with an immutable
 * copy. Items, heads, foods and mobs are filtered by those flags, and the mob loot tables are
 * gathered from entity types. When the pools are ready, rebuild calls recomputeCycle with the
 * current seed. recomputeCycle reads only mobLootTables and instruments, so before the first
 * rebuild it yields an empty permutation and no horns. A new seed can be applied by calling
 * recomputeCycle alone, without re-reading the registries.
 */
package torrivel.core;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.core.Holder;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntitySpawnReason;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EntityTypes;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.flag.FeatureFlagSet;
import net.minecraft.world.food.FoodProperties;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Instrument;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.alchemy.Potion;
import net.minecraft.world.item.component.Consumable;
import net.minecraft.world.item.consume_effects.ApplyStatusEffectsConsumeEffect;
import net.minecraft.world.item.consume_effects.ConsumeEffect;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.level.block.AbstractSkullBlock;
import net.minecraft.world.level.storage.loot.LootTable;

/**
 * Pools built from the server's registries: items, heads, foods, effects, potions, enchantments, instruments,
 * mob loot tables and mobs. The two cycling permutations (mob-loot rotation, goat-horn draw) are recomputed
 * from the seed.
 */
public final class Pools {

    /**
     * Each pool starts as an empty immutable list, so code that reads it before the first rebuild
     * sees an empty pool rather than null.
     */
    public static List<Item> items = List.of();
    public static List<Item> heads = List.of();
    public static List<FoodProfile> foods = List.of();
    public static List<Holder<MobEffect>> effects = List.of();
    public static List<Holder<MobEffect>> lastingEffects = List.of();
    public static List<Holder<Potion>> potions = List.of();
    public static List<Holder<Enchantment>> enchantments = List.of();
    public static List<Holder<Instrument>> instruments = List.of();
    public static List<ResourceKey<LootTable>> mobLootTables = List.of();
    public static List<EntityType<?>> mobs = List.of();

    /** A food item with its food properties and its apply-status-effects consume effects. */
    public record FoodProfile(
        Item item,
        FoodProperties food,
        // Only the apply-status-effects consume effects are kept.
        List<ConsumeEffect> statusEffects
    ) {}

    /** Rotation old-loot-table → new-loot-table (a permutation of {@link #mobLootTables}). */
    public static Map<ResourceKey<LootTable>, ResourceKey<LootTable>> mobLootPermutation = Map.of();

    /** This seed's up to four goat horns (distinct instruments), drawn in fixed slot order. */
    public static List<Holder<Instrument>> cycleHorns = List.of();

    private Pools() {}

    /** Rebuild every pool from the server's registries. */
    public static void rebuild(MinecraftServer server) {
        // Only items and mob types are checked against these flags; effects, potions, enchantments
        // and instruments are taken unfiltered.
        FeatureFlagSet flags = server.getWorldData().enabledFeatures();

        List<Item> itemList = new ArrayList<>();
        List<Item> headList = new ArrayList<>();
        for (Item item : BuiltInRegistries.ITEM) {
            if (item == Items.AIR || !item.isEnabled(flags)) {
                continue;
            }
            itemList.add(item);
            // A head is any block item whose block is a skull block, so it can be both a head and
            // an ordinary item candidate.
            if (item instanceof BlockItem blockItem && blockItem.getBlock() instanceof AbstractSkullBlock) {
                headList.add(item);
            }
        }
        items = List.copyOf(itemList);
        List<FoodProfile> foodList = new ArrayList<>();
        // Iterating itemList limits foods to enabled items, and an item qualifies only if it has
        // both a FOOD and a CONSUMABLE component.
        for (Item item : itemList) {
            FoodProperties food = item.components().get(DataComponents.FOOD);
            Consumable consumable = item.components().get(DataComponents.CONSUMABLE);
            if (food == null || consumable == null) {
                continue;
            }
            List<ConsumeEffect> statuses = consumable.onConsumeEffects().stream()
                .filter(effect -> effect instanceof ApplyStatusEffectsConsumeEffect)
                .toList();
            foodList.add(new FoodProfile(item, food, statuses));
        }
        foods = List.copyOf(foodList);
        // No enabled skulls degrades to the player head, never an empty pool.
        heads = headList.isEmpty() ? List.of(Items.PLAYER_HEAD) : List.copyOf(headList);

        // Effects and potions come from the built-in registries, while enchantments and
        // instruments below come from the server's registry access, which also holds data-driven
        // entries.
        effects = List.copyOf(BuiltInRegistries.MOB_EFFECT.listElements().toList());
        // Instantaneous effects are removed, so this pool holds only effects that last over time.
        lastingEffects = effects.stream()
            .filter(holder -> !holder.value().isInstantaneous())
            .toList();
        potions = List.copyOf(BuiltInRegistries.POTION.listElements().toList());
        enchantments = List.copyOf(server.registryAccess().lookupOrThrow(Registries.ENCHANTMENT).listElements().toList());
        instruments = List.copyOf(server.registryAccess().lookupOrThrow(Registries.INSTRUMENT).listElements().toList());

        List<ResourceKey<LootTable>> tables = new ArrayList<>();
        for (EntityType<?> type : BuiltInRegistries.ENTITY_TYPE) {
            // Players and armor stands are skipped even though they may have a default loot table.
            if (type == EntityTypes.PLAYER || type == EntityTypes.ARMOR_STAND) {
                continue;
            }
            type.getDefaultLootTable().ifPresent(key -> {
                // Skip empty tables and duplicates.
                if (server.reloadableRegistries().getLootTable(key) != LootTable.EMPTY && !tables.contains(key)) {
                    tables.add(key);
                }
            });
        }
        mobLootTables = List.copyOf(tables);

        // Summonable, flag-enabled Mobs only.
        List<EntityType<?>> mobList = new ArrayList<>();
        for (EntityType<?> type : BuiltInRegistries.ENTITY_TYPE) {
            // A type that is disabled or cannot be summoned is skipped before any entity is
            // created.
            if (!type.isEnabled(flags) || !type.canSummon()) {
                continue;
            }
            try {
                // The entity is created only to test whether it is a Mob, and it needs the
                // overworld to exist when rebuild runs.
                Entity entity = type.create(server.overworld(), EntitySpawnReason.LOAD);
                if (entity instanceof Mob) {
                    mobList.add(type);
                }
            } catch (RuntimeException ignored) {
                // Not server-instantiable; never a candidate.
            }
        }
        mobs = List.copyOf(mobList);

        // This must come last, because the cycle is derived from the freshly built loot-table and
        // instrument pools.
        recomputeCycle(ShuffleState.seed());
    }

    /** Recompute the cycling permutations from the seed. */
    public static void recomputeCycle(long seed) {
        // The shuffle works on a copy so that mobLootTables keeps its original order and serves as
        // the map's keys.
        List<ResourceKey<LootTable>> shuffled = new ArrayList<>(mobLootTables);
        // Fisher–Yates driven by the seed hash.
        for (int i = shuffled.size() - 1; i > 0; i--) {
            // j is in [0, i], e.g. for three tables i=2 draws from 0..2 and i=1 from 0..1, each
            // from its own hash of seed and i.
            int j = Rng.index(Rng.hash(seed, "mob_loot_shuffle", i), i + 1);
            ResourceKey<LootTable> swap = shuffled.get(i);
            shuffled.set(i, shuffled.get(j));
            shuffled.set(j, swap);
        }
        // Since shuffled holds exactly the same unique keys, every table maps to exactly one table
        // and each table is the target exactly once.
        Map<ResourceKey<LootTable>, ResourceKey<LootTable>> permutation = new HashMap<>();
        for (int i = 0; i < mobLootTables.size(); i++) {
            permutation.put(mobLootTables.get(i), shuffled.get(i));
        }
        mobLootPermutation = permutation;

        List<Holder<Instrument>> horns = new ArrayList<>(instruments);
        List<Holder<Instrument>> chosen = new ArrayList<>();
        // Picks are removed from the list, so no horn repeats: with six instruments slot 0 takes a
        // hash mod 6 and slot 1 mod 5, and fewer than four instruments gives all of them.
        for (int slot = 0; slot < 4 && !horns.isEmpty(); slot++) {
            chosen.add(horns.remove(Rng.index(Rng.hash(seed, "goat_horn", slot), horns.size())));
        }
        cycleHorns = List.copyOf(chosen);
    }
}
