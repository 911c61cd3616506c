// Stand-in for Minecraft's ClientboundMerchantOffersPacket: the offers a trade screen shows.
package net.minecraft.network.protocol.game;

import net.minecraft.network.protocol.Packet;
import net.minecraft.world.item.trading.MerchantOffers;

/** A trade screen's offers and the trader's progress. */
public record ClientboundMerchantOffersPacket(int containerId, MerchantOffers offers, int villagerLevel, int villagerXp,
                                              boolean showProgress, boolean canRestock) implements Packet<Object> {
}
