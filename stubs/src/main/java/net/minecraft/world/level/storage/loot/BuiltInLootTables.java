// Stand-in for Minecraft's BuiltInLootTables: the keys of the game's non-block, non-mob loot tables.
package net.minecraft.world.level.storage.loot;

import java.util.LinkedHashSet;
import java.util.Set;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;

/** Chest, gameplay, vault and spawner loot-table keys. */
public final class BuiltInLootTables {
    private static final Set<ResourceKey<LootTable>> LOCATIONS = new LinkedHashSet<>();

    public static final ResourceKey<LootTable> SIMPLE_DUNGEON = register("chests/simple_dungeon");
    public static final ResourceKey<LootTable> DESERT_PYRAMID = register("chests/desert_pyramid");
    public static final ResourceKey<LootTable> BURIED_TREASURE = register("chests/buried_treasure");
    public static final ResourceKey<LootTable> SPAWN_BONUS_CHEST = register("chests/spawn_bonus_chest");
    public static final ResourceKey<LootTable> VILLAGE_WEAPONSMITH = register("chests/village/village_weaponsmith");
    public static final ResourceKey<LootTable> TRIAL_CHAMBERS_REWARD = register("chests/trial_chambers/reward");
    public static final ResourceKey<LootTable> TRIAL_CHAMBERS_REWARD_OMINOUS = register("chests/trial_chambers/reward_ominous");
    public static final ResourceKey<LootTable> PIGLIN_BARTERING = register("gameplay/piglin_bartering");
    public static final ResourceKey<LootTable> SPAWNER_TRIAL_CHAMBER_CONSUMABLES = register("spawners/trial_chamber/consumables");
    public static final ResourceKey<LootTable> SPAWNER_OMINOUS_TRIAL_CHAMBER_CONSUMABLES =
            register("spawners/ominous/trial_chamber/consumables");

    private BuiltInLootTables() {
    }

    private static ResourceKey<LootTable> register(String path) {
        ResourceKey<LootTable> key = ResourceKey.create(Registries.LOOT_TABLE, Identifier.withDefaultNamespace(path));
        LOCATIONS.add(key);
        return key;
    }

    /**
     * Holds only the ten keys declared above, while Minecraft's set covers every built-in table.
     */
    public static Set<ResourceKey<LootTable>> all() {
        return Set.copyOf(LOCATIONS);
    }
}
