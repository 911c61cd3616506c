/*
 * Exposes the known and highlight recipe key sets of a server recipe book by casting the book to
 * this interface.
 */
package torrivel.mixin.accessor;

import java.util.Set;

import net.minecraft.resources.ResourceKey;
import net.minecraft.stats.ServerRecipeBook;
import net.minecraft.world.item.crafting.Recipe;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

@Mixin(ServerRecipeBook.class)
public interface ServerRecipeBookAccessor {

    /**
     * Returns the field's own set, so edits through it change the book directly.
     */
    @Accessor("known")
    Set<ResourceKey<Recipe<?>>> torriVel$known();

    @Accessor("highlight")
    Set<ResourceKey<Recipe<?>>> torriVel$highlight();
}
