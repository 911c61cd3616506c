// Stand-in for Minecraft's MerchantResultSlot: the slot a trade's result is taken from.
package net.minecraft.world.inventory;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.trading.Merchant;
import net.minecraft.world.item.trading.MerchantOffer;

/** Taking the result pays the active offer's cost out of the payment slot. */
public class MerchantResultSlot extends Slot {
    private final MerchantContainer slots;
    private final Merchant merchant;

    public MerchantResultSlot(Merchant merchant, MerchantContainer slots, int slot, int x, int y) {
        super(slots, slot, x, y);
        this.slots = slots;
        this.merchant = merchant;
    }

    @Override
    public void onTake(Player player, ItemStack stack) {
        MerchantOffer offer = slots.getActiveOffer();
        if (offer != null) {
            slots.getItem(0).shrink(offer.getCostA().getCount());
            slots.updateSellItem();
        }
        super.onTake(player, stack);
    }
}
