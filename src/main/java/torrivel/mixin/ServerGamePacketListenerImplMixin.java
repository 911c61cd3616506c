/*
 * Intercepts recipe-book placement requests for repair displays and handles them with the
 * shuffler's own placement instead of the game's handler.
 */
package torrivel.mixin;

import torrivel.recipe.RecipeShuffler;

import net.minecraft.network.protocol.game.ServerboundPlaceRecipePacket;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.network.ServerGamePacketListenerImpl;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(ServerGamePacketListenerImpl.class)
public class ServerGamePacketListenerImplMixin {
    @Shadow public ServerPlayer player;

    @Inject(method = "handlePlaceRecipe", cancellable = true,
            at = @At(value = "INVOKE", shift = At.Shift.AFTER,
                    target = "Lnet/minecraft/network/protocol/PacketUtils;ensureRunningOnSameThread"))
    private void torriVel$placeRepair(final ServerboundPlaceRecipePacket packet, final CallbackInfo callback) {
        // The injection sits just after the same-thread check, so this runs on the server thread.
        // Since cancelling skips the rest of the game's handler, the player's idle timer is reset
        // here before placing.
        if (RecipeShuffler.isRepairDisplay(packet.recipe())) {
            callback.cancel();
            this.player.resetLastActionTime();
            RecipeShuffler.placeRepair(this.player, packet);
        }
    }
}
