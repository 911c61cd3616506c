// Stand-in for Minecraft's BrewingStandBlockEntity.
package net.minecraft.world.level.block.entity;

import java.util.Optional;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.item.crafting.BrewingInput;
import net.minecraft.world.item.crafting.BrewingRecipe;
import net.minecraft.world.item.crafting.RecipeHolder;
import net.minecraft.world.item.crafting.RecipeType;
import net.minecraft.world.level.block.state.BlockState;

/** A brewing stand's block entity. */
public class BrewingStandBlockEntity extends BlockEntity {
    /** Slots 0-2 are the bottles, 3 the reagent. */
    public final SimpleContainer items = new SimpleContainer(4);
    private int brewTime;

    public BrewingStandBlockEntity(BlockPos pos, BlockState state) {
        super(pos, state);
    }

    /** One tick: a reagent brews for 400 ticks; the stand-in needs no fuel. */
    public static void serverTick(ServerLevel level, BlockPos pos, BlockState state, BrewingStandBlockEntity stand) {
        // Counts up whenever slot 3 holds anything; Minecraft's stand brews only while the reagent
        // can change a bottle present.
        stand.brewTime = stand.items.getItem(3).isEmpty() ? 0 : stand.brewTime + 1;
        if (stand.brewTime == 400) {
            stand.brewTime = 0;
            doBrew(level, pos, stand.items);
        }
    }

    private static void doBrew(ServerLevel level, BlockPos pos, SimpleContainer items) {
        for (int i = 0; i < 3; i++) {
            BrewingInput input = new BrewingInput(items.getItem(i), items.getItem(3));
            Optional<RecipeHolder<BrewingRecipe>> recipe = level.recipeAccess().getRecipeFor(RecipeType.BREWING, input, level);
            if (recipe.isPresent()) {
                items.setItem(i, recipe.get().value().assemble(input));
            }
        }
        items.getItem(3).shrink(1);
    }
}
