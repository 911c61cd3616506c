/*
 * Takes over goat horn creation in shuffled mode. The horn's instrument is drawn with equal odds
 * from the current cycle's pool, using the goat's own random. When the goat is in a server level,
 * the drop is journaled under loot for a player found near a station.
 */
package torrivel.mixin;

import torrivel.core.Pools;
import torrivel.core.ShuffleState;
import torrivel.journal.JournalCategory;
import torrivel.journal.JournalHooks;

import net.minecraft.core.Holder;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.animal.goat.Goat;
import net.minecraft.world.item.Instrument;
import net.minecraft.world.item.InstrumentItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * In shuffled mode a goat's horn is picked at random from the current cycle's horn pool, and
 * the drop is journaled for a nearby player.
 */
@Mixin(Goat.class)
public class GoatMixin {

    @Inject(method = "createHorn", at = @At("HEAD"), cancellable = true)
    private void torriVel$cycleHorn(CallbackInfoReturnable<ItemStack> cir) {
        // An empty pool falls back to vanilla's horn, which also keeps nextInt from getting a
        // bound of 0.
        if (!ShuffleState.active() || Pools.cycleHorns.isEmpty()) {
            return;
        }
        Goat self = (Goat) (Object) this;
        // With 4 horns in the pool, nextInt(4) gives an index from 0 to 3, each equally likely.
        Holder<Instrument> horn = Pools.cycleHorns.get(self.getRandom().nextInt(Pools.cycleHorns.size()));
        ItemStack result = InstrumentItem.create(Items.GOAT_HORN, horn);
        if (self.level() instanceof ServerLevel level) {
            // The key includes the instrument's registered name, so each instrument has its own
            // entry key.
            JournalHooks.item(JournalHooks.nearStation(level, self.position()),
                    JournalCategory.LOOT, "goat_horn|" + horn.getRegisteredName(),
                    new ItemStack(Items.GOAT_HORN), Component.literal("Goat ram"), result);
        }
        // Setting the return value cancels vanilla's createHorn and returns the cycle horn.
        cir.setReturnValue(result);
    }
}
