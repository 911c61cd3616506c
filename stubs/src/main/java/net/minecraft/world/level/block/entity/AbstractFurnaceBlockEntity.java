// Stand-in for Minecraft's AbstractFurnaceBlockEntity.
package net.minecraft.world.level.block.entity;

import it.unimi.dsi.fastutil.objects.Reference2IntOpenHashMap;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.item.crafting.AbstractCookingRecipe;
import net.minecraft.world.item.crafting.Recipe;
import net.minecraft.world.item.crafting.RecipeHolder;
import net.minecraft.world.item.crafting.RecipeType;
import net.minecraft.world.item.crafting.SingleRecipeInput;
import net.minecraft.world.level.block.state.BlockState;

/** A cooking station's block entity; it needs no fuel. */
public abstract class AbstractFurnaceBlockEntity extends BlockEntity {
    /** Slot 0 is the input, 2 the result. */
    public final SimpleContainer items = new SimpleContainer(3);
    private final RecipeType<? extends AbstractCookingRecipe> recipeType;
    private final Reference2IntOpenHashMap<ResourceKey<Recipe<?>>> recipesUsed = new Reference2IntOpenHashMap<>();
    private int cookingTimer;

    protected AbstractFurnaceBlockEntity(BlockPos pos, BlockState state, RecipeType<? extends AbstractCookingRecipe> recipeType) {
        super(pos, state);
        this.recipeType = recipeType;
    }

    /** One tick of cooking; a result waits for an empty slot. */
    public static void serverTick(ServerLevel level, BlockPos pos, BlockState state, AbstractFurnaceBlockEntity furnace) {
        SingleRecipeInput input = new SingleRecipeInput(furnace.items.getItem(0));
        RecipeHolder<? extends AbstractCookingRecipe> recipe = level.recipeAccess().getRecipeFor(furnace.recipeType, input, level).orElse(null);
        furnace.cookingTimer = recipe == null ? 0 : furnace.cookingTimer + 1;
        // A result goes only into an empty slot 2; Minecraft's furnace also stacks it onto a
        // matching result there.
        if (recipe != null && furnace.cookingTimer >= recipe.value().cookingTime() && furnace.items.getItem(2).isEmpty()) {
            furnace.items.setItem(2, recipe.value().assemble(input));
            input.item().shrink(1);
            furnace.cookingTimer = 0;
            furnace.recipesUsed.addTo(recipe.id(), 1);
        }
    }

    /** Taking the result unlocks the recipes cooked since for the player. */
    public void awardUsedRecipesAndPopExperience(ServerPlayer player) {
        // No experience is spawned here, unlike Minecraft, whose furnace also pops experience orbs
        // for the recipes used.
        player.awardRecipes(recipesUsed.keySet().stream().flatMap(key -> player.level().recipeAccess().byKey(key).stream()).toList());
        recipesUsed.clear();
    }
}
