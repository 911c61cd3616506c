/*
 * Reads the optional Data of a ShapedRecipePattern by casting the pattern to this interface. There
 * is no setter.
 */
package torrivel.mixin.accessor;

import java.util.Optional;

import net.minecraft.world.item.crafting.ShapedRecipePattern;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

@Mixin(ShapedRecipePattern.class)
public interface ShapedRecipePatternAccessor {

    @Accessor("data")
    Optional<ShapedRecipePattern.Data> torriVel$getData();
}
