/*
 * Reads the TreeGrower a SaplingBlock holds by casting the block to this interface. There is no
 * setter.
 */
package torrivel.mixin.accessor;

import net.minecraft.world.level.block.SaplingBlock;
import net.minecraft.world.level.block.grower.TreeGrower;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

@Mixin(SaplingBlock.class)
public interface SaplingBlockAccessor {

    @Accessor("treeGrower")
    TreeGrower torriVel$getTreeGrower();
}
