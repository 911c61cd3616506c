// Stand-in for Minecraft's BaseSpawner: a mob spawner's next spawn.
package net.minecraft.world.level;

import java.util.Optional;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.util.RandomSource;

import org.jspecify.annotations.Nullable;

/** Keeps the next spawn data of a spawner. */
public abstract class BaseSpawner {
    private @Nullable SpawnData nextSpawnData;

    /** The next spawn, a new empty one when none was set. */
    protected SpawnData getOrCreateNextSpawnData(@Nullable Level level, RandomSource random, BlockPos pos) {
        if (nextSpawnData == null) {
            setNextSpawnData(level, pos, new SpawnData(new CompoundTag(), Optional.empty(), Optional.empty()));
        }
        return nextSpawnData;
    }

    protected void setNextSpawnData(@Nullable Level level, BlockPos pos, SpawnData spawnData) {
        nextSpawnData = spawnData;
    }
}
