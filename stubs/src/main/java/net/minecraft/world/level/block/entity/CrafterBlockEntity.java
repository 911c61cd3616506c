// Stand-in for Minecraft's CrafterBlockEntity.
package net.minecraft.world.level.block.entity;

import net.minecraft.core.BlockPos;
import net.minecraft.world.inventory.CraftingContainer;
import net.minecraft.world.level.block.state.BlockState;

/** A crafter's grid. */
public class CrafterBlockEntity extends BlockEntity {
    /**
     * Minecraft's crafter entity is itself the grid and tracks disabled slots.
     */
    public final CraftingContainer container = new CraftingContainer(3, 3);

    public CrafterBlockEntity(BlockPos pos, BlockState state) {
        super(pos, state);
    }
}
