// Stand-in for Minecraft's MangrovePropaguleBlock: a sapling that may hang from leaves.
package net.minecraft.world.level.block;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.block.grower.TreeGrower;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.BooleanProperty;
import net.minecraft.world.level.block.state.properties.IntegerProperty;

/** A mangrove propagule, planted or hanging; a hanging one only ages, up to 4. */
public class MangrovePropaguleBlock extends SaplingBlock {
    public static final BooleanProperty HANGING = BlockStateProperties.HANGING;
    public static final IntegerProperty AGE = IntegerProperty.create("age", 0, 4);

    public MangrovePropaguleBlock(TreeGrower treeGrower, Properties properties) {
        super(treeGrower, properties);
    }

    @Override
    protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
        super.createBlockStateDefinition(builder);
        // Minecraft's propagule also registers a waterlogged property.
        builder.add(HANGING, AGE);
    }

    @Override
    protected void randomTick(BlockState state, ServerLevel level, BlockPos pos, RandomSource random) {
        if (!state.getValue(HANGING)) {
            // Goes to the stub sapling, which advances on every random tick; Minecraft's sapling
            // advances only in enough light and on one random tick in seven.
            super.randomTick(state, level, pos, random);
        } else if (state.getValue(AGE) < 4) {
            level.setBlockAndUpdate(pos, state.setValue(AGE, state.getValue(AGE) + 1));
        }
    }

    @Override
    public void performBonemeal(ServerLevel level, RandomSource random, BlockPos pos, BlockState state, BonemealSource source) {
        if (!state.getValue(HANGING)) {
            super.performBonemeal(level, random, pos, state, source);
        } else if (state.getValue(AGE) < 4) {
            level.setBlockAndUpdate(pos, state.setValue(AGE, state.getValue(AGE) + 1));
        }
    }
}
