// Stand-in for Minecraft's MerchantMenu: the trading screen's slots on the server.
package net.minecraft.world.inventory;

import net.minecraft.world.item.trading.Merchant;

/** A trade menu with its merchant. */
public class MerchantMenu extends AbstractContainerMenu {
    private final Merchant trader;

    public MerchantMenu(int containerId, Merchant trader) {
        super(new MenuType<>("merchant"), containerId);
        this.trader = trader;
    }

    /** Recomputes the result slot from the payment slots and the selected offer. */
    public void updateSellItem() {
    }
}
