/*
 * Gives trial spawner block entities the same saved player-set flag that regular spawners get,
 * stored under the shared key in the same way.
 */
package torrivel.mixin;

import torrivel.core.Spawners;

import net.minecraft.world.level.block.entity.TrialSpawnerBlockEntity;
import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.ValueOutput;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(TrialSpawnerBlockEntity.class)
public class TrialSpawnerBlockEntityMixin implements Spawners.PlayerSet {
    /**
     * False for new trial spawners and for saved ones without the key.
     */
    @Unique private boolean torriVel$playerSet;

    @Override
    public boolean torriVel$isPlayerSet() {
        return this.torriVel$playerSet;
    }

    @Override
    public void torriVel$markPlayerSet() {
        // setChanged makes the game save the block entity again, so the flag survives.
        this.torriVel$playerSet = true;
        ((TrialSpawnerBlockEntity) (Object) this).setChanged();
    }

    @Inject(method = "loadAdditional", at = @At("TAIL"))
    private void torriVel$load(final ValueInput input, final CallbackInfo callback) {
        this.torriVel$playerSet = input.getBooleanOr(Spawners.PLAYER_SET_KEY, false);
    }

    @Inject(method = "saveAdditional", at = @At("TAIL"))
    private void torriVel$save(final ValueOutput output, final CallbackInfo callback) {
        // Only a true flag is written, and a missing key loads as false.
        if (this.torriVel$playerSet) {
            output.putBoolean(Spawners.PLAYER_SET_KEY, true);
        }
    }
}
