/*
 * Wraps the call that builds a trade's result item in the merchant container. The result slot then
 * gets Randomizers.tradeResult for the trading entity and the offer's position in that merchant's
 * offer list.
 */
package torrivel.mixin;

import com.llamalad7.mixinextras.injector.wrapoperation.Operation;
import com.llamalad7.mixinextras.injector.wrapoperation.WrapOperation;

import torrivel.core.Randomizers;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.inventory.MerchantContainer;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.trading.Merchant;
import net.minecraft.world.item.trading.MerchantOffer;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;

/** The result slot holds the shuffled result the trade list shows for this trader and offer. */
@Mixin(MerchantContainer.class)
public class MerchantContainerMixin {
    /**
     * The container's merchant, shadowed so the handler knows who is trading.
     */
    @Shadow @Final private Merchant merchant;

    @WrapOperation(method = "updateSellItem", at = @At(value = "INVOKE",
            target = "Lnet/minecraft/world/item/trading/MerchantOffer;assemble()Lnet/minecraft/world/item/ItemStack;"))
    private ItemStack torriVel$shuffledResult(final MerchantOffer offer, final Operation<ItemStack> original) {
        // The vanilla result is built first and passed as the base.
        final ItemStack result = original.call(offer);
        // indexOf gives -1 when the offer is not in the list; merchants that are not entities keep
        // the vanilla result.
        return merchant instanceof Entity trader
                ? Randomizers.tradeResult(trader, merchant.getOffers().indexOf(offer), result) : result;
    }
}
