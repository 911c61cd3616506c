// Stand-in for Minecraft's TrialSpawnerStateData: a trial spawner's changing state.
package net.minecraft.world.level.block.entity.trialspawner;

import java.util.HashSet;
import java.util.Optional;
import java.util.Set;
import java.util.UUID;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.SpawnData;

import org.jspecify.annotations.Nullable;

/** The players it detected, the next spawn and the entity shown spinning inside. */
public class TrialSpawnerStateData {
    private final Set<UUID> detectedPlayers = new HashSet<>();
    private Optional<SpawnData> nextSpawnData = Optional.empty();
    private @Nullable Entity displayEntity;

    /** The next spawn, a new empty one when none was set. */
    SpawnData getOrCreateNextSpawnData(TrialSpawner spawner, RandomSource random) {
        if (nextSpawnData.isEmpty()) {
            nextSpawnData = Optional.of(new SpawnData(new CompoundTag(), Optional.empty(), Optional.empty()));
        }
        return nextSpawnData.get();
    }
}
