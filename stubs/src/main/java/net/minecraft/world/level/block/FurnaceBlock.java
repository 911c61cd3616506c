// Stand-in for Minecraft's FurnaceBlock, SmokerBlock and BlastFurnaceBlock.
package net.minecraft.world.level.block;

import net.minecraft.core.BlockPos;
import net.minecraft.world.item.crafting.AbstractCookingRecipe;
import net.minecraft.world.item.crafting.RecipeType;
import net.minecraft.world.level.block.entity.AbstractFurnaceBlockEntity;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

/** A station cooking one recipe type. */
public class FurnaceBlock extends Block implements EntityBlock {
    private final RecipeType<? extends AbstractCookingRecipe> recipeType;

    public FurnaceBlock(RecipeType<? extends AbstractCookingRecipe> recipeType, Properties properties) {
        super(properties);
        this.recipeType = recipeType;
    }

    @Override
    public BlockEntity newBlockEntity(BlockPos pos, BlockState state) {
        // An anonymous subclass; Minecraft gives each of the three stations its own block entity
        // class.
        return new AbstractFurnaceBlockEntity(pos, state, recipeType) {
        };
    }
}
