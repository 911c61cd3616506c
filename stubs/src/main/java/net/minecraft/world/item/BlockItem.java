// Stand-in for Minecraft's BlockItem: an item that places a block.
package net.minecraft.world.item;

import net.minecraft.core.BlockPos;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.phys.BlockHitResult;

/** Places its block. */
public class BlockItem extends Item {
    private final Block block;

    public BlockItem(Block block, Properties properties) {
        super(properties);
        this.block = block;
    }

    public Block getBlock() {
        return block;
    }

    /** Places the block on the face hit, its block entity taking the stack's components. */
    public InteractionResult place(Player player, InteractionHand hand, BlockHitResult hit) {
        BlockPos pos = hit.getBlockPos().relative(hit.direction());
        if (!player.level().getBlockState(pos).canBeReplaced()) {
            return InteractionResult.FAIL;
        }
        player.level().setBlockAndUpdate(pos, block.defaultBlockState());
        ItemStack stack = player.getItemInHand(hand);
        var blockEntity = player.level().getBlockEntity(pos);
        if (blockEntity != null) {
            blockEntity.applyComponentsFromItemStack(stack);
        }
        block.setPlacedBy(player.level(), pos, block.defaultBlockState(), player, stack);
        stack.shrink(1);
        return InteractionResult.SUCCESS;
    }
}
