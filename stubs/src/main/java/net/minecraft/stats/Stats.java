// Stand-in for Minecraft's Stats: the ids of the custom statistics.
package net.minecraft.stats;

import net.minecraft.resources.Identifier;

/** Statistic ids. */
public final class Stats {
    public static final Identifier ENCHANT_ITEM = Identifier.withDefaultNamespace("enchant_item");

    private Stats() {
    }
}
