/*
 * Hooks piglin bartering so the items a piglin hands back are rewritten by the shared loot
 * remapper under the "barter" key. The injection runs when getBarterResponseItems returns. It
 * copies the result, lets Randomizers.remapLoot change the copy in place, and installs the copy as
 * the new return value.
 */
package torrivel.mixin;

import torrivel.core.Randomizers;
import torrivel.journal.JournalHooks;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.monster.piglin.Piglin;
import net.minecraft.world.entity.monster.piglin.PiglinAi;
import net.minecraft.world.item.ItemStack;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(PiglinAi.class)
public class PiglinAiMixin {

    /**
     * Replaces the barter result with shuffled loot, passing the nearby station when on the server.
     */
    @Inject(method = "getBarterResponseItems", at = @At("RETURN"), cancellable = true)
    private static void torriVel$shuffleBarter(
            Piglin piglin, CallbackInfoReturnable<List<ItemStack>> cir) {
        // Edits go to a list this method owns instead of the one vanilla returned.
        List<ItemStack> out = new ArrayList<>(cir.getReturnValue());
        // On a client level the station argument is null; on a ServerLevel it is whatever
        // JournalHooks.nearStation finds at the piglin's position.
        Randomizers.remapLoot("barter", out,
                                piglin.level() instanceof ServerLevel sl
                                        ? JournalHooks.nearStation(sl, piglin.position()) : null);
        cir.setReturnValue(out);
    }
}
