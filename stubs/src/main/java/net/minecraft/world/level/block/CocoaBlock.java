// Stand-in for Minecraft's CocoaBlock: a cocoa pod, ages 0 to 2.
package net.minecraft.world.level.block;

import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.IntegerProperty;

/** A cocoa pod. */
public class CocoaBlock extends Block {
    public static final IntegerProperty AGE = BlockStateProperties.AGE_2;

    public CocoaBlock(Properties properties) {
        super(properties);
    }

    @Override
    protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
        // Only age is registered; Minecraft's cocoa also has a horizontal facing.
        builder.add(AGE);
    }
}
