/*
 * Right after a spawn egg sets a spawner's entity, this marks the clicked block entity as
 * player-set when it implements Spawners.PlayerSet.
 */
package torrivel.mixin;

import torrivel.core.Spawners;

import net.minecraft.world.InteractionResult;
import net.minecraft.world.item.SpawnEggItem;
import net.minecraft.world.item.context.UseOnContext;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/** A spawner a player sets with a spawn egg keeps that mob: it is never shuffled. */
@Mixin(SpawnEggItem.class)
public class SpawnEggItemMixin {
    /**
     * Shift.AFTER runs the handler once setEntityId has returned, so the mark is set only on the
     * path where the egg actually changed a spawner.
     */
    @Inject(method = "useOn", at = @At(value = "INVOKE", shift = At.Shift.AFTER,
            target = "Lnet/minecraft/world/level/Spawner;setEntityId(Lnet/minecraft/world/entity/EntityType;Lnet/minecraft/util/RandomSource;)V"))
    private void torriVel$markPlayerSet(final UseOnContext context, final CallbackInfoReturnable<InteractionResult> callback) {
        // Block entities that do not implement the interface are skipped.
        if (context.getLevel().getBlockEntity(context.getClickedPos()) instanceof Spawners.PlayerSet spawner) {
            spawner.torriVel$markPlayerSet();
        }
    }
}
