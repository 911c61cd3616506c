// Stand-in for Minecraft's TrialSpawnerStateData: a trial spawner's changing state.
package net.minecraft.world.level.block.entity.trialspawner;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Optional;
import java.util.Set;
import java.util.UUID;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntitySpawnReason;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.SpawnData;

import org.jspecify.annotations.Nullable;

/** The players it detected, its mobs, the next spawn and the entity shown spinning inside. */
public class TrialSpawnerStateData {
    final Set<UUID> detectedPlayers = new HashSet<>();
    final List<Entity> currentMobs = new ArrayList<>();
    int totalMobsSpawned;
    Optional<SpawnData> nextSpawnData = Optional.empty();
    private @Nullable Entity displayEntity;

    /** The next spawn, a new empty one when none was set. */
    SpawnData getOrCreateNextSpawnData(TrialSpawner spawner, RandomSource random) {
        if (nextSpawnData.isEmpty()) {
            nextSpawnData = Optional.of(new SpawnData(new CompoundTag()));
        }
        return nextSpawnData.get();
    }

    /** The entity shown inside, made from the next spawn when there is none. */
    public @Nullable Entity getOrCreateDisplayEntity(Level level) {
        if (displayEntity == null) {
            displayEntity = nextSpawnData.flatMap(data -> EntityType.by(data.getEntityToSpawn()))
                    .<Entity>map(type -> type.create(level, EntitySpawnReason.TRIAL_SPAWNER)).orElse(null);
        }
        return displayEntity;
    }

    /** The state as saved and sent to clients. */
    public Packed pack() {
        return new Packed(nextSpawnData);
    }

    /** Takes over saved or received state. */
    public void apply(Packed packed) {
        nextSpawnData = packed.nextSpawnData();
    }

    /** The saved part of the state. */
    public record Packed(Optional<SpawnData> nextSpawnData) {
    }
}
