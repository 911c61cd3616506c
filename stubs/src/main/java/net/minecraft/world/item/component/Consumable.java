// Stand-in for Minecraft's Consumable: an item that can be eaten or drunk, and what that does.
package net.minecraft.world.item.component;

import java.util.List;

import net.minecraft.world.item.consume_effects.ConsumeEffect;

/** The effects of consuming an item. */
public record Consumable(List<ConsumeEffect> onConsumeEffects) {
}
