// Stand-in for Minecraft's SpawnPlacements: where a mob may spawn.
package net.minecraft.world.entity;

import net.minecraft.core.BlockPos;
import net.minecraft.util.RandomSource;
import net.minecraft.world.Difficulty;
import net.minecraft.world.level.ServerLevelAccessor;

/** Spawn rules. */
public final class SpawnPlacements {
    private SpawnPlacements() {
    }

    /** A free spot on solid ground, and no monsters in peaceful. */
    public static boolean checkSpawnRules(EntityType<?> type, ServerLevelAccessor level, EntitySpawnReason reason, BlockPos pos,
                                          RandomSource random) {
        return level.getLevel().getBlockState(pos).canBeReplaced() && !level.getLevel().getBlockState(pos.below()).canBeReplaced()
                && (type.getCategory().isFriendly() || level.getLevel().getDifficulty() != Difficulty.PEACEFUL);
    }
}
