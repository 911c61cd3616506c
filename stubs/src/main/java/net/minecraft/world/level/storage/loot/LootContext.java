// Stand-in for Minecraft's LootContext: a loot roll's parameters and random.
package net.minecraft.world.level.storage.loot;

import net.minecraft.util.RandomSource;

/** A roll's parameters and random. */
public record LootContext(LootParams params, RandomSource random) {
}
