// Stand-in for Minecraft's BaseEntityBlock: a block with a block entity; here spawners and trial spawners.
package net.minecraft.world.level.block;

import java.util.function.BiFunction;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

/** Creates its block entity with a factory. */
public class BaseEntityBlock extends Block implements EntityBlock {
    private final BiFunction<BlockPos, BlockState, BlockEntity> factory;

    public BaseEntityBlock(Properties properties, BiFunction<BlockPos, BlockState, BlockEntity> factory) {
        super(properties);
        this.factory = factory;
    }

    @Override
    public BlockEntity newBlockEntity(BlockPos pos, BlockState state) {
        return factory.apply(pos, state);
    }
}
