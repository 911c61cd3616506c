/*
 * Sends the shuffler's repair displays to a player once the game has sent that player's initial
 * recipe book.
 */
package torrivel.mixin;

import torrivel.recipe.RecipeShuffler;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.stats.ServerRecipeBook;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(ServerRecipeBook.class)
public class ServerRecipeBookMixin {
    /**
     * Injected at the tail, so the repair displays go out after the game's own recipe book data.
     */
    @Inject(method = "sendInitialRecipeBook", at = @At("TAIL"))
    private void torriVel$resendRepairs(final ServerPlayer player, final CallbackInfo callback) {
        RecipeShuffler.resendRepairDisplays(player);
    }
}
