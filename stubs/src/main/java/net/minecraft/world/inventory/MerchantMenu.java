// Stand-in for Minecraft's MerchantMenu: the trading screen's slots on the server.
package net.minecraft.world.inventory;

import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.item.trading.Merchant;

/** A trade menu with its merchant: payment slots 0 and 1, result slot 2, then the player's inventory. */
public class MerchantMenu extends AbstractContainerMenu {
    private final Merchant trader;
    private final MerchantContainer tradeContainer;

    public MerchantMenu(int containerId, Inventory inventory, Merchant trader) {
        super(new MenuType<>("merchant"), containerId);
        this.trader = trader;
        this.tradeContainer = new MerchantContainer(trader);
        addSlot(new Slot(tradeContainer, 0, 136, 37));
        addSlot(new Slot(tradeContainer, 1, 162, 37));
        addSlot(new MerchantResultSlot(trader, tradeContainer, 2, 220, 37));
        addStandardInventorySlots(inventory);
    }

    /** Recomputes the result slot from the payment slots. */
    public void updateSellItem() {
        tradeContainer.updateSellItem();
    }
}
