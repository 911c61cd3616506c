// Stand-in for Minecraft's Rarity: how rare an item is.
package net.minecraft.world.item;

/** Item rarities. */
public enum Rarity {
    COMMON, UNCOMMON, RARE, EPIC
}
