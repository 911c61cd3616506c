/*
 * Replaces the result stack of an existing merchant offer by casting the MerchantOffer to this
 * interface.
 */
package torrivel.mixin.accessor;

import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.trading.MerchantOffer;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Mutable;
import org.spongepowered.asm.mixin.gen.Accessor;

@Mixin(MerchantOffer.class)
public interface MerchantOfferAccessor {

    @Mutable
    @Accessor("result")
    void torriVel$setResult(ItemStack result);
}
