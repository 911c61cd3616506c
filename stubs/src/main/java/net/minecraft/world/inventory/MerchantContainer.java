// Stand-in for Minecraft's MerchantContainer: a trade screen's two payment slots and its result slot.
package net.minecraft.world.inventory;

import net.minecraft.world.SimpleContainer;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.trading.Merchant;
import net.minecraft.world.item.trading.MerchantOffer;

import org.jspecify.annotations.Nullable;

/** Payment slots 0 and 1; slot 2 holds the result of the first offer the payment covers. */
public class MerchantContainer extends SimpleContainer {
    private final Merchant merchant;
    private @Nullable MerchantOffer activeOffer;

    public MerchantContainer(Merchant merchant) {
        super(3);
        this.merchant = merchant;
    }

    @Override
    public void setItem(int slot, ItemStack stack) {
        super.setItem(slot, stack);
        if (slot != 2) {
            updateSellItem();
        }
    }

    /** Finds the offer the payment covers and puts its result in the result slot. */
    public void updateSellItem() {
        ItemStack paid = getItem(0);
        activeOffer = merchant.getOffers().stream().filter(offer -> paid.is(offer.getCostA().getItem())
                && paid.getCount() >= offer.getCostA().getCount()).findFirst().orElse(null);
        super.setItem(2, activeOffer == null ? ItemStack.EMPTY : activeOffer.assemble());
    }

    public @Nullable MerchantOffer getActiveOffer() {
        return activeOffer;
    }
}
