/*
 * Reads and replaces the pattern of a ShapedRecipe by casting the recipe to this interface.
 */
package torrivel.mixin.accessor;

import net.minecraft.world.item.crafting.ShapedRecipe;
import net.minecraft.world.item.crafting.ShapedRecipePattern;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Mutable;
import org.spongepowered.asm.mixin.gen.Accessor;

@Mixin(ShapedRecipe.class)
public interface ShapedRecipeAccessor {

    @Accessor("pattern")
    ShapedRecipePattern torriVel$getPattern();

    @Mutable
    @Accessor("pattern")
    void torriVel$setPattern(ShapedRecipePattern pattern);
}
