// Stand-in for Minecraft's SeededContainerLoot: a loot table a placed container rolls when opened.
package net.minecraft.world.item.component;

import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.storage.loot.LootTable;

/** A loot table and its seed. */
public record SeededContainerLoot(ResourceKey<LootTable> lootTable, long seed) {
}
