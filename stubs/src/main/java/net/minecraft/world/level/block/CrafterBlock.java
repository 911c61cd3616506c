// Stand-in for Minecraft's CrafterBlock.
package net.minecraft.world.level.block;

import java.util.Optional;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.inventory.CraftingContainer;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.CraftingInput;
import net.minecraft.world.item.crafting.CraftingRecipe;
import net.minecraft.world.item.crafting.RecipeHolder;
import net.minecraft.world.item.crafting.RecipeType;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.CrafterBlockEntity;
import net.minecraft.world.level.block.state.BlockState;

/** Crafts from its grid when its scheduled tick comes. */
public class CrafterBlock extends Block implements EntityBlock {
    public CrafterBlock(Properties properties) {
        super(properties);
    }

    @Override
    public BlockEntity newBlockEntity(BlockPos pos, BlockState state) {
        return new CrafterBlockEntity(pos, state);
    }

    /** The crafting recipe the grid matches, if any. */
    public static Optional<RecipeHolder<CraftingRecipe>> getPotentialResults(ServerLevel level, CraftingInput input) {
        return level.recipeAccess().getRecipeFor(RecipeType.CRAFTING, input, level);
    }

    @Override
    protected void tick(BlockState state, ServerLevel level, BlockPos pos, RandomSource random) {
        dispenseFrom(state, level, pos);
    }

    /** Crafts once; the result drops above. */
    protected void dispenseFrom(BlockState state, ServerLevel level, BlockPos pos) {
        CraftingContainer grid = ((CrafterBlockEntity) level.getBlockEntity(pos)).container;
        CraftingInput input = grid.asCraftInput();
        RecipeHolder<CraftingRecipe> recipe = getPotentialResults(level, input).orElse(null);
        if (recipe != null) {
            ItemStack result = recipe.value().assemble(input);
            // Takes one item from each slot and keeps no remainder, unlike Minecraft's crafter,
            // which puts remainders such as empty buckets back into the grid.
            for (int i = 0; i < 9; i++) {
                grid.removeItem(i, 1);
            }
            // The result drops above; Minecraft's crafter ejects it out of its front face.
            level.addFreshEntity(new ItemEntity(level, pos.getX() + 0.5, pos.getY() + 1, pos.getZ() + 0.5, result));
        }
    }
}
