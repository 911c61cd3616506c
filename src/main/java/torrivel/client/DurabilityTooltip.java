package torrivel.client;

import net.fabricmc.fabric.api.client.item.v1.ItemTooltipCallback;
import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;

/**
 * Shows a damageable item's remaining durability in its tooltip, which the game only shows in advanced tooltips.
 */
public final class DurabilityTooltip {
	private DurabilityTooltip() { }

	/** Adds the durability line to the tooltip of every damageable item. */
	public static void register() {
		ItemTooltipCallback.EVENT.register((stack, context, flag, lines) -> {
			if (stack.isDamageableItem() && !flag.isAdvanced()) {
				int max = stack.getMaxDamage();
				lines.add(Component.literal("Durability: " + (max - stack.getDamageValue()) + " / " + max)
						.withStyle(ChatFormatting.GRAY));
			}
		});
	}
}
