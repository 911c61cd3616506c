/*
 * Journals trades in shuffled mode. When a server player takes the result of the active offer from
 * a merchant that is an entity, the first price stack and the taken stack are recorded under
 * trades. The entry key joins the trader's UUID and the offer's position in its offer list, so
 * each offer of each trader gets its own key, and the same offer from another trader stays
 * separate.
 */
package torrivel.mixin;

import torrivel.core.ShuffleState;
import torrivel.journal.JournalCategory;
import torrivel.journal.JournalHooks;

import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.Container;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.MerchantContainer;
import net.minecraft.world.inventory.MerchantResultSlot;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.trading.Merchant;
import net.minecraft.world.item.trading.MerchantOffer;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * In shuffled mode, taking a trade result journals price -> result, named for the trader and
 * keyed by the trader and the offer's index.
 */
@Mixin(MerchantResultSlot.class)
public abstract class MerchantResultSlotMixin extends Slot {

    @Shadow @Final private MerchantContainer slots;
    @Shadow @Final private Merchant merchant;

    protected MerchantResultSlotMixin(Container container, int slot, int x, int y) {
        super(container, slot, x, y);
    }

    @Inject(method = "onTake", at = @At("HEAD"))
    private void torriVel$journalTrade(Player player, ItemStack carried, CallbackInfo ci) {
        // Read at HEAD, before vanilla's onTake processes the trade.
        MerchantOffer offer = slots.getActiveOffer();
        // Merchants that aren't entities are skipped, because the key and name need a UUID and a
        // display name.
        if (!(player instanceof ServerPlayer p) || !ShuffleState.active()
                || offer == null || carried.isEmpty() || !(merchant instanceof Entity trader)) {
            return;
        }
        int index = merchant.getOffers().indexOf(offer);
        ItemStack price = offer.getCostA();
        // Only the first price appears in the name, for example "Librarian: 24 Emerald", even when
        // the offer has a second cost.
        Component name = Component.empty().append(trader.getDisplayName())
                .append(": " + price.getCount() + " ").append(price.getHoverName());
        JournalHooks.item(p, JournalCategory.TRADES, trader.getUUID() + "|" + index,
                price, name, carried);
    }
}
