// Stand-in for Minecraft's ItemLore: extra tooltip lines.
package net.minecraft.world.item.component;

import java.util.List;

import net.minecraft.network.chat.Component;

/** Lines shown under an item's name. */
public record ItemLore(List<Component> lines) {
}
