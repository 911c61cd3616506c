/*
 * Rewrites the merchant offer list sent to a player, so each trade shows a randomized result while
 * the shuffle is active and the trader is an entity.
 */
package torrivel.mixin;

import torrivel.core.Randomizers;
import torrivel.core.ShuffleState;
import torrivel.mixin.accessor.MerchantMenuAccessor;
import torrivel.mixin.accessor.MerchantOfferAccessor;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.inventory.MerchantMenu;
import net.minecraft.world.item.trading.MerchantOffer;
import net.minecraft.world.item.trading.MerchantOffers;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.ModifyVariable;

@Mixin(ServerPlayer.class)
public class ServerPlayerMixin {
    @ModifyVariable(method = "sendMerchantOffers", at = @At("HEAD"), argsOnly = true)
    private MerchantOffers torriVel$randomTradeList(final MerchantOffers offers) {
        final ServerPlayer self = (ServerPlayer) (Object) this;
        // The original offers are sent unchanged when the shuffle is off, no merchant menu is
        // open, or the menu's trader is not an entity.
        if (!ShuffleState.active() || !(self.containerMenu instanceof MerchantMenu menu)
                || !(((MerchantMenuAccessor) menu).torriVel$getTrader() instanceof Entity trader)) {
            return offers;
        }
        final MerchantOffers shown = new MerchantOffers();
        for (int i = 0; i < offers.size(); i++) {
            // Each offer is copied before its result is replaced, so the merchant's own list keeps
            // its results and only the list sent is changed.
            final MerchantOffer copy = offers.get(i).copy();
            ((MerchantOfferAccessor) copy).torriVel$setResult(Randomizers.tradeResult(trader, i, copy.getResult()));
            shown.add(copy);
        }
        return shown;
    }
}
