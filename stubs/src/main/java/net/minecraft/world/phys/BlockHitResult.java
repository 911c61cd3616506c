// Stand-in for Minecraft's BlockHitResult: the block a player aims at.
package net.minecraft.world.phys;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;

/** The block position and face hit. */
public record BlockHitResult(Vec3 location, Direction direction, BlockPos blockPos) {
    public BlockPos getBlockPos() {
        return blockPos;
    }
}
