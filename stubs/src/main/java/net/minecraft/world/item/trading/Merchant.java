// Stand-in for Minecraft's Merchant: something that trades with players.
package net.minecraft.world.item.trading;

/** A trader and its offers. */
public interface Merchant {
    MerchantOffers getOffers();

    int getVillagerXp();

    boolean showProgressBar();

    boolean canRestock();
}
