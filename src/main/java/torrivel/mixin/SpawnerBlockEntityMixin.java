/*
 * Adds a saved player-set flag to mob spawners and swaps the spawner's next mob for a mapped
 * choice on each server tick. The flag is read on load under the shared key and written only when
 * true. Marking it also flags the block entity as changed, so the new value is saved.
 */
package torrivel.mixin;

import torrivel.core.Spawners;
import torrivel.mixin.accessor.BaseSpawnerAccessor;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.SpawnData;
import net.minecraft.world.level.block.entity.SpawnerBlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.ValueOutput;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(SpawnerBlockEntity.class)
public class SpawnerBlockEntityMixin implements Spawners.PlayerSet {
    /**
     * False for new spawners and for saved ones without the key.
     */
    @Unique private boolean torriVel$playerSet;

    @Override
    public boolean torriVel$isPlayerSet() {
        return this.torriVel$playerSet;
    }

    @Override
    public void torriVel$markPlayerSet() {
        // setChanged makes the game save the block entity again, so the flag persists.
        this.torriVel$playerSet = true;
        ((SpawnerBlockEntity) (Object) this).setChanged();
    }

    @Inject(method = "loadAdditional", at = @At("TAIL"))
    private void torriVel$load(final ValueInput input, final CallbackInfo callback) {
        this.torriVel$playerSet = input.getBooleanOr(Spawners.PLAYER_SET_KEY, false);
    }

    @Inject(method = "saveAdditional", at = @At("TAIL"))
    private void torriVel$save(final ValueOutput output, final CallbackInfo callback) {
        // Only a true flag is written, and a missing key reads back as false in load.
        if (this.torriVel$playerSet) {
            output.putBoolean(Spawners.PLAYER_SET_KEY, true);
        }
    }

    /**
     * Injected at both head and tail of every server tick, so the next spawn data is remapped
     * before the tick uses it and again after the tick may replace it.
     */
    @Inject(method = "serverTick", at = {@At("HEAD"), @At("TAIL")})
    private static void torriVel$randomMob(final Level level, final BlockPos pos, final BlockState state,
            final SpawnerBlockEntity blockEntity, final CallbackInfo callback) {
        if (!(level instanceof ServerLevel serverLevel)) {
            return;
        }
        final Spawners.MobChoice mob = Spawners.mappedMob(serverLevel, pos, "spawner");
        // When no mob is mapped for this spawner, its spawn data is left untouched.
        if (mob == null) {
            return;
        }
        final BaseSpawnerAccessor spawner = (BaseSpawnerAccessor) blockEntity.getSpawner();
        // The next spawn data is fetched and created if absent; when remap returns null the
        // spawner keeps what it had.
        final SpawnData remapped = Spawners.remap(
                spawner.torriVel$getOrCreateNextSpawnData(level, level.getRandom(), pos), mob);
        if (remapped != null) {
            spawner.torriVel$setNextSpawnData(level, pos, remapped);
        }
    }
}
