// Stand-in for Minecraft's ShulkerBoxBlock: a box whose dropped item keeps its contents.
package net.minecraft.world.level.block;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.ChestBlockEntity;
import net.minecraft.world.level.block.state.BlockState;

/** A shulker box: 27 slots, as a chest has. */
public class ShulkerBoxBlock extends Block implements EntityBlock {
    public ShulkerBoxBlock(Properties properties) {
        super(properties);
    }

    @Override
    public BlockEntity newBlockEntity(BlockPos pos, BlockState state) {
        return new ChestBlockEntity(pos, state);
    }
}
