// Stand-in for Minecraft's ReloadableServerRegistries: the loot tables, here built in.
package net.minecraft.server;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.IntStream;

import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.Container;
import net.minecraft.world.item.component.ItemContainerContents;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.CropBlock;
import net.minecraft.world.level.block.ShulkerBoxBlock;
import net.minecraft.world.level.block.SlabBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.SlabType;
import net.minecraft.world.level.storage.loot.BuiltInLootTables;
import net.minecraft.world.level.storage.loot.LootParams;
import net.minecraft.world.level.storage.loot.LootTable;
import net.minecraft.world.level.storage.loot.LootTable.Entry;
import net.minecraft.world.level.storage.loot.LootTable.Pool;
import net.minecraft.world.level.storage.loot.parameters.LootContextParams;

/** Registries reloaded with the data packs. */
public final class ReloadableServerRegistries {
    private ReloadableServerRegistries() {
    }

    /** The loot tables: one per block that has an item, the mob tables, and the chest and gameplay tables. */
    public static final class Holder {
        private final Map<ResourceKey<LootTable>, LootTable> tables = new HashMap<>();

        /**
         * The tables are built here in code rather than read from data packs, and hold only a few
         * chosen entries; Minecraft's tables have more, for example its skeleton also drops
         * arrows.
         */
        public Holder() {
            for (Block block : BuiltInRegistries.BLOCK) {
                block.getLootTable().ifPresent(key -> tables.put(key, blockTable(block)));
            }
            mob("zombie", new Entry(Items.ROTTEN_FLESH, 0, 2));
            mob("skeleton", new Entry(Items.BONE, 0, 2));
            mob("creeper", new Entry(Items.GUNPOWDER, 0, 2));
            mob("cave_spider", new Entry(Items.STRING, 0, 2));
            mob("cow", new Entry(Items.LEATHER, 0, 2), new Entry(Items.BEEF, 1, 3));
            put(BuiltInLootTables.SIMPLE_DUNGEON, 2, 4, new Entry(Items.BONE, 1, 4), new Entry(Items.GUNPOWDER, 1, 4),
                    new Entry(Items.IRON_INGOT, 1, 3), new Entry(Items.STRING, 1, 4), new Entry(Items.ENCHANTED_BOOK, 1, 1));
            put(BuiltInLootTables.DESERT_PYRAMID, 2, 4, new Entry(Items.BONE, 1, 4), new Entry(Items.ROTTEN_FLESH, 1, 4),
                    new Entry(Items.GOLD_INGOT, 1, 3), new Entry(Items.DIAMOND, 1, 2));
            put(BuiltInLootTables.BURIED_TREASURE, 1, 3, new Entry(Items.DIAMOND, 1, 2), new Entry(Items.IRON_INGOT, 1, 4),
                    new Entry(Items.GOLD_INGOT, 1, 4), new Entry(Items.EMERALD, 1, 4));
            put(BuiltInLootTables.SPAWN_BONUS_CHEST, 2, 4, new Entry(Items.STICK, 1, 12), new Entry(Items.APPLE, 1, 2));
            put(BuiltInLootTables.VILLAGE_WEAPONSMITH, 3, 5, new Entry(Items.IRON_INGOT, 1, 3), new Entry(Items.BREAD, 1, 3),
                    new Entry(Items.IRON_SWORD, 1, 1), new Entry(Items.APPLE, 1, 3));
            put(BuiltInLootTables.TRIAL_CHAMBERS_REWARD, 1, 2, new Entry(Items.EMERALD, 1, 3), new Entry(Items.ARROW, 4, 8),
                    new Entry(Items.IRON_INGOT, 1, 2));
            put(BuiltInLootTables.TRIAL_CHAMBERS_REWARD_OMINOUS, 1, 2, new Entry(Items.DIAMOND, 1, 2),
                    new Entry(Items.HEAVY_CORE, 1, 1), new Entry(Items.ENCHANTED_GOLDEN_APPLE, 1, 1));
            put(BuiltInLootTables.PIGLIN_BARTERING, 1, 1, new Entry(Items.STRING, 3, 9), new Entry(Items.LEATHER, 2, 4),
                    new Entry(Items.ENCHANTED_BOOK, 1, 1));
            put(BuiltInLootTables.SPAWNER_TRIAL_CHAMBER_CONSUMABLES, 1, 1, new Entry(Items.BREAD, 1, 3), new Entry(Items.ARROW, 2, 6));
            put(BuiltInLootTables.SPAWNER_OMINOUS_TRIAL_CHAMBER_CONSUMABLES, 1, 1, new Entry(Items.COOKED_BEEF, 2, 4),
                    new Entry(Items.ENCHANTED_GOLDEN_APPLE, 1, 1));
        }

        private static LootTable blockTable(Block block) {
            Item item = block.asItem();
            if (item == Items.AIR) {
                return LootTable.EMPTY;
            }
            // Every crop drops wheat when grown in this stub, unlike Minecraft, where for example
            // carrots drop carrots; the count is also uniform from 1 to 3 rather than the game's
            // bonus roll.
            if (block instanceof CropBlock crop) {
                return new LootTable(List.of(
                        new Pool(1, 1, List.of(new Entry(Items.WHEAT, 1, 1, params -> crop.isMaxAge(state(params))))),
                        new Pool(1, 1, List.of(new Entry(item, 1, 3, params -> crop.isMaxAge(state(params))),
                                new Entry(item, 1, 1, params -> !crop.isMaxAge(state(params)))))));
            }
            if (block instanceof ShulkerBoxBlock) {
                // Only the container contents are copied onto the dropped box, unlike Minecraft,
                // which also copies components such as a custom name.
                return new LootTable(List.of(new Pool(1, 1, List.of(new Entry(item, 1, 1, params -> true, (stack, params) -> {
                    if (params.getOptionalParameter(LootContextParams.BLOCK_ENTITY) instanceof Container box) {
                        stack.set(DataComponents.CONTAINER, ItemContainerContents.fromItems(
                                IntStream.range(0, box.getContainerSize()).mapToObj(box::getItem).toList()));
                    }
                })))));
            }
            // Any other block with an item drops that item once, with no tool or Silk Touch
            // checks, unlike Minecraft, where for example stone drops cobblestone.
            Pool self = new Pool(1, 1, List.of(new Entry(item, 1, 1)));
            if (block instanceof SlabBlock) {
                return new LootTable(List.of(self, new Pool(1, 1, List.of(new Entry(item, 1, 1,
                        params -> state(params).getValue(SlabBlock.TYPE) == SlabType.DOUBLE)))));
            }
            return new LootTable(List.of(self));
        }

        private static BlockState state(LootParams params) {
            return params.getOptionalParameter(LootContextParams.BLOCK_STATE);
        }

        private void mob(String name, Entry... entries) {
            tables.put(ResourceKey.create(Registries.LOOT_TABLE, Identifier.withDefaultNamespace("entities/" + name)),
                    new LootTable(List.of(new Pool(1, 1, List.of(entries)))));
        }

        private void put(ResourceKey<LootTable> key, int minRolls, int maxRolls, Entry... entries) {
            tables.put(key, new LootTable(List.of(new Pool(minRolls, maxRolls, List.of(entries)))));
        }

        /** The table, or the empty table when there is none. */
        public LootTable getLootTable(ResourceKey<LootTable> key) {
            return tables.getOrDefault(key, LootTable.EMPTY);
        }
    }
}
