// Stand-in for Minecraft's ContainerLevelAccess: the level and position of the block a menu belongs to.
package net.minecraft.world.inventory;

import java.util.function.BiConsumer;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;

/** Runs code with the menu's level and block position. */
public interface ContainerLevelAccess {
    void execute(BiConsumer<Level, BlockPos> action);

    static ContainerLevelAccess create(Level level, BlockPos pos) {
        return action -> action.accept(level, pos);
    }
}
