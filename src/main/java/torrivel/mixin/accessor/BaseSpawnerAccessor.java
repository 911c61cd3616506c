/*
 * A Mixin accessor interface that BaseSpawner implements at runtime. Casting a spawner to it lets
 * callers run the spawner's own get-or-create and set methods for the next spawn data.
 */
package torrivel.mixin.accessor;

import net.minecraft.core.BlockPos;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.BaseSpawner;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.SpawnData;

import org.jspecify.annotations.Nullable;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Invoker;

/**
 * Exposes reading and replacing a spawner's next spawn data.
 */
@Mixin(BaseSpawner.class)
public interface BaseSpawnerAccessor {

    /**
     * Invokes the spawner's method rather than reading the field. Level may be null.
     */
    @Invoker("getOrCreateNextSpawnData")
    SpawnData torriVel$getOrCreateNextSpawnData(@Nullable Level level, RandomSource random, BlockPos pos);

    /**
     * Goes through the spawner's setter method, not a plain field write. Level may be null.
     */
    @Invoker("setNextSpawnData")
    void torriVel$setNextSpawnData(@Nullable Level level, BlockPos pos, SpawnData spawnData);
}
