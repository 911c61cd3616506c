/*
 * Points trial spawners at a mapped mob, relaxes the placement check for mapped spawners, and
 * replaces reward loot with shuffled loot. The tick hook and the placement wrapper both call
 * mappedMob with the trial_spawner kind and the spawner's position. A spawner with a mapped mob
 * therefore gets both the swapped spawn data and the spawn check from Spawners. One without keeps
 * the game's rules.
 */
package torrivel.mixin;

import com.llamalad7.mixinextras.injector.ModifyExpressionValue;
import com.llamalad7.mixinextras.injector.wrapoperation.Operation;
import com.llamalad7.mixinextras.injector.wrapoperation.WrapOperation;
import com.llamalad7.mixinextras.sugar.Local;

import it.unimi.dsi.fastutil.objects.ObjectArrayList;

import torrivel.core.Randomizers;
import torrivel.core.Spawners;
import torrivel.journal.JournalHooks;
import torrivel.mixin.accessor.TrialSpawnerStateDataAccessor;

import java.util.List;
import java.util.Optional;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.EntitySpawnReason;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ServerLevelAccessor;
import net.minecraft.world.level.SpawnData;
import net.minecraft.world.level.block.entity.trialspawner.TrialSpawner;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(TrialSpawner.class)
public class TrialSpawnerMixin {
    /**
     * Injected at the head and tail of each server tick, as for regular spawners, so the next
     * spawn data is remapped on both sides of the tick.
     */
    @Inject(method = "tickServer", at = {@At("HEAD"), @At("TAIL")})
    private void torriVel$randomMob(final ServerLevel level, final BlockPos pos, final boolean ominous,
            final CallbackInfo callback) {
        final Spawners.MobChoice mob = Spawners.mappedMob(level, pos, "trial_spawner");
        if (mob == null) {
            // With no mapped mob, the spawner's data is left as it is.
            return;
        }
        final TrialSpawner self = (TrialSpawner) (Object) this;
        final TrialSpawnerStateDataAccessor data = (TrialSpawnerStateDataAccessor) self.getStateData();
        // The next spawn data is fetched and created if absent; a null from remap leaves it
        // unchanged.
        final SpawnData remapped = Spawners.remap(
                data.torriVel$getOrCreateNextSpawnData(self, level.getRandom()), mob);
        if (remapped != null) {
            // Stored as a present Optional, after which markUpdated is called on the spawner.
            data.torriVel$setNextSpawnData(Optional.of(remapped));
            self.markUpdated();
        }
    }

    @WrapOperation(method = "spawnMob", at = @At(value = "INVOKE",
            target = "Lnet/minecraft/world/entity/SpawnPlacements;checkSpawnRules(Lnet/minecraft/world/entity/EntityType;"
                    + "Lnet/minecraft/world/level/ServerLevelAccessor;Lnet/minecraft/world/entity/EntitySpawnReason;"
                    + "Lnet/minecraft/core/BlockPos;Lnet/minecraft/util/RandomSource;)Z"))
    private boolean torriVel$placementRules(final EntityType<?> type, final ServerLevelAccessor level,
            final EntitySpawnReason spawnReason, final BlockPos pos, final RandomSource random,
            final Operation<Boolean> original, @Local(argsOnly = true) final ServerLevel serverLevel,
            @Local(argsOnly = true) final BlockPos spawnerPos) {
        // Asked with the spawner's own position rather than the candidate spawn position, so the
        // answer matches the tick hook's.
        if (Spawners.mappedMob(serverLevel, spawnerPos, "trial_spawner") != null) {
            // For mapped spawners, canSpawn decides from the mob type and level alone, ignoring
            // the candidate position and spawn reason.
            return Spawners.canSpawn(type, serverLevel);
        }
        // Unmapped spawners keep the game's placement check with its original arguments.
        return original.call(type, level, spawnReason, pos, random);
    }

    /** Trial rewards are shuffled loot, journaled for every player the spawner detected. */
    @ModifyExpressionValue(method = "ejectReward", at = @At(value = "INVOKE",
            target = "Lnet/minecraft/world/level/storage/loot/LootTable;getRandomItems(Lnet/minecraft/world/level/storage/loot/LootParams;)"
                    + "Lit/unimi/dsi/fastutil/objects/ObjectArrayList;"))
    private ObjectArrayList<ItemStack> torriVel$shuffledReward(final ObjectArrayList<ItemStack> loot, @Local(argsOnly = true) final ServerLevel level) {
        final TrialSpawner self = (TrialSpawner) (Object) this;
        // Ominous spawners use their own loot category.
        final String category = self.isOminous() ? Randomizers.OMINOUS_TRIAL_SPAWNER_LOOT : Randomizers.TRIAL_SPAWNER_LOOT;
        // The snapshot is taken before remapLoot changes the list in place, so the journal can
        // compare the original items with the shuffled ones.
        final List<ItemStack> originals = List.copyOf(loot);
        Randomizers.remapLoot(category, loot);
        // Each detected id is looked up in the server's player list, and that player is journaled
        // with the category, the originals and the shuffled list.
        for (final UUID id : ((TrialSpawnerStateDataAccessor) self.getStateData()).torriVel$getDetectedPlayers()) {
            JournalHooks.loot(level.getServer().getPlayerList().getPlayer(id), category, originals, loot);
        }
        // The same list, now shuffled, is what ejectReward goes on to use.
        return loot;
    }
}
