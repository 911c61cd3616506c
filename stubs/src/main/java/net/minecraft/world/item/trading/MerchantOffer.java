// Stand-in for Minecraft's MerchantOffer: one trade, what it costs and what it gives.
package net.minecraft.world.item.trading;

import net.minecraft.world.item.ItemStack;

/** A trade: a cost and a result. */
public class MerchantOffer {
    private final ItemStack costA;
    private final ItemStack result;

    public MerchantOffer(ItemStack costA, ItemStack result) {
        this.costA = costA;
        this.result = result;
    }

    public ItemStack getCostA() {
        return costA;
    }

    /** A copy of the result. */
    public ItemStack assemble() {
        return result.copy();
    }

    public ItemStack getResult() {
        return result;
    }

    public MerchantOffer copy() {
        return new MerchantOffer(costA.copy(), result.copy());
    }
}
