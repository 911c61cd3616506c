// Stand-in for Minecraft's TreeGrower: grows a sapling into a tree.
package net.minecraft.world.level.block.grower;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.chunk.ChunkGenerator;

/** Grows a small tree: a trunk of four logs under a leaf block, where the space above is free. */
public final class TreeGrower {
    public static final TreeGrower OAK = new TreeGrower();
    private static final int HEIGHT = 4;

    /** Replaces the sapling with a tree; false, changing nothing, when the space above isn't free. */
    public boolean growTree(ServerLevel level, ChunkGenerator generator, BlockPos pos, BlockState state, RandomSource random) {
        for (int y = 1; y <= HEIGHT; y++) {
            if (!level.getBlockState(pos.above(y)).canBeReplaced()) {
                return false;
            }
        }
        for (int y = 0; y < HEIGHT; y++) {
            level.setBlockAndUpdate(pos.above(y), Blocks.OAK_LOG.defaultBlockState());
        }
        level.setBlockAndUpdate(pos.above(HEIGHT), Blocks.OAK_LEAVES.defaultBlockState());
        return true;
    }
}
