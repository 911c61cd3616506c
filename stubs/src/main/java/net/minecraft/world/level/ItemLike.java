// Stand-in for Minecraft's ItemLike: anything that names an item.
package net.minecraft.world.level;

import net.minecraft.world.item.Item;

/** Names an item. */
public interface ItemLike {
    Item asItem();
}
