// Stand-in for Minecraft's VaultConfig: a vault's loot table and the key that opens it.
package net.minecraft.world.level.block.entity.vault;

import net.minecraft.resources.ResourceKey;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.storage.loot.LootTable;

/** A vault's settings. */
public record VaultConfig(ResourceKey<LootTable> lootTable, Item keyItem) {
}
