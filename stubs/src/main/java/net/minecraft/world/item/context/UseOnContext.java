// Stand-in for Minecraft's UseOnContext: a player using an item on a block.
package net.minecraft.world.item.context;

import net.minecraft.core.BlockPos;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.BlockHitResult;

/** Who uses which hand's item on which block. */
public record UseOnContext(Player player, InteractionHand hand, BlockHitResult hitResult) {
    public Level getLevel() {
        return player.level();
    }

    public BlockPos getClickedPos() {
        return hitResult.getBlockPos();
    }
}
