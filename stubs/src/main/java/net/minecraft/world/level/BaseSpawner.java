// Stand-in for Minecraft's BaseSpawner: a mob spawner's next spawn.
package net.minecraft.world.level;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.Difficulty;
import net.minecraft.world.entity.EntitySpawnReason;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.ValueOutput;

import org.jspecify.annotations.Nullable;

/** Keeps the next spawn data of a spawner; spawns it every 10 seconds while a player is within 16 blocks. */
public abstract class BaseSpawner {
    private @Nullable SpawnData nextSpawnData;
    private int spawnDelay = 20;

    /** The next spawn, a new empty one when none was set. */
    protected SpawnData getOrCreateNextSpawnData(@Nullable Level level, RandomSource random, BlockPos pos) {
        if (nextSpawnData == null) {
            setNextSpawnData(level, pos, new SpawnData(new CompoundTag()));
        }
        return nextSpawnData;
    }

    protected void setNextSpawnData(@Nullable Level level, BlockPos pos, SpawnData spawnData) {
        nextSpawnData = spawnData;
    }

    public void setEntityId(EntityType<?> type, @Nullable Level level, RandomSource random, BlockPos pos) {
        setNextSpawnData(level, pos, SpawnData.of(type));
    }

    public void serverTick(ServerLevel level, BlockPos pos) {
        if (level.getNearestPlayer(pos.getX(), pos.getY(), pos.getZ(), 16, false) == null || --spawnDelay > 0) {
            return;
        }
        spawnDelay = 200;
        EntityType.by(getOrCreateNextSpawnData(level, level.getRandom(), pos).getEntityToSpawn())
                .filter(type -> type.getCategory().isFriendly() || level.getDifficulty() != Difficulty.PEACEFUL)
                .map(type -> type.create(level, EntitySpawnReason.SPAWNER)).ifPresent(entity -> {
                    entity.setPos(pos.getX() + 1.5, pos.getY(), pos.getZ() + 0.5);
                    level.addFreshEntity(entity);
                });
    }

    public void save(ValueOutput output) {
        if (nextSpawnData != null) {
            output.store("SpawnData", nextSpawnData.getEntityToSpawn());
        }
    }

    /** Loads the next spawn's entity; the stand-in saves no spawn rules. */
    public void load(@Nullable Level level, BlockPos pos, ValueInput input) {
        input.read("SpawnData").ifPresent(tag -> setNextSpawnData(level, pos, new SpawnData(tag)));
    }
}
