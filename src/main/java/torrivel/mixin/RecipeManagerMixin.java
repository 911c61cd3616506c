/*
 * Shuffles recipe shapes as the recipe manager finishes loading, and rewrites the display info the
 * game builds for recipes.
 */
package torrivel.mixin;

import torrivel.recipe.RecipeShuffler;

import java.util.List;

import net.minecraft.world.flag.FeatureFlagSet;
import net.minecraft.world.item.crafting.RecipeHolder;
import net.minecraft.world.item.crafting.RecipeManager;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(RecipeManager.class)
public class RecipeManagerMixin {
    /**
     * Runs at the head, so the shuffled shapes are already in place when the game's own
     * finalization goes over the recipes.
     */
    @Inject(method = "finalizeRecipeLoading", at = @At("HEAD"))
    private void torriVel$shuffleShapes(FeatureFlagSet enabledFeatures, CallbackInfo ci) {
        RecipeShuffler.applyShapes((RecipeManager) (Object) this);
    }

    @Inject(method = "unpackRecipeInfo", at = @At("RETURN"), cancellable = true)
    private static void torriVel$randomizeDisplays(Iterable<RecipeHolder<?>> recipes, FeatureFlagSet enabledFeatures,
            CallbackInfoReturnable<List<RecipeManager.ServerDisplayInfo>> callback) {
        // The game's list is replaced by whatever rewriteDisplays returns from the same recipes,
        // the feature flags and the list the game built.
        callback.setReturnValue(RecipeShuffler.rewriteDisplays(recipes, enabledFeatures, callback.getReturnValue()));
    }
}
