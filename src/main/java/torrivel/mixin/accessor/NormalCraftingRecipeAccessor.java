/*
 * Gives write-only access to the placementInfo field of a NormalCraftingRecipe by casting the
 * recipe to this interface.
 */
package torrivel.mixin.accessor;

import net.minecraft.world.item.crafting.NormalCraftingRecipe;
import net.minecraft.world.item.crafting.PlacementInfo;

import org.jspecify.annotations.Nullable;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

/**
 * Allows setting the recipe's cached placement info.
 */
@Mixin(NormalCraftingRecipe.class)
public interface NormalCraftingRecipeAccessor {

    /**
     * Null is accepted, so the field can be cleared as well as replaced.
     */
    @Accessor("placementInfo")
    void torriVel$setPlacementInfo(@Nullable PlacementInfo placementInfo);
}
