// Stand-in for Minecraft's EquipmentTable: the loot table spawned mobs are equipped from.
package net.minecraft.world.entity;

import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.storage.loot.LootTable;

/** An equipment loot table. */
public record EquipmentTable(ResourceKey<LootTable> lootTable) {
}
