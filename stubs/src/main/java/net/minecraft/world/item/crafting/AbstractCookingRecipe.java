// Stand-in for Minecraft's AbstractCookingRecipe: one input cooked into a result at a station.
package net.minecraft.world.item.crafting;

import java.util.List;

import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.ItemStackTemplate;
import net.minecraft.world.item.crafting.display.FurnaceRecipeDisplay;
import net.minecraft.world.item.crafting.display.RecipeDisplay;
import net.minecraft.world.item.crafting.display.SlotDisplay;
import net.minecraft.world.level.Level;

/** A cooking recipe. */
public abstract class AbstractCookingRecipe implements Recipe<SingleRecipeInput> {
    /**
     * Keeps no group or cooking category, so every recipe here lands in furnace misc and shows no
     * fuel or station; the real one takes these from its station and category.
     */
    private final Ingredient input;
    private final ItemStackTemplate result;
    private final float experience;
    private final int cookingTime;

    protected AbstractCookingRecipe(Ingredient input, ItemStackTemplate result, float experience, int cookingTime) {
        this.input = input;
        this.result = result;
        this.experience = experience;
        this.cookingTime = cookingTime;
    }

    public Ingredient input() {
        return input;
    }

    public float experience() {
        return experience;
    }

    public int cookingTime() {
        return cookingTime;
    }

    @Override
    public boolean matches(SingleRecipeInput in, Level level) {
        return input.test(in.item());
    }

    @Override
    public ItemStack assemble(SingleRecipeInput in) {
        return result.create();
    }

    @Override
    public PlacementInfo placementInfo() {
        return PlacementInfo.create(List.of(input));
    }

    @Override
    public List<RecipeDisplay> display() {
        return List.of(new FurnaceRecipeDisplay(input.display(), SlotDisplay.Empty.INSTANCE,
                new SlotDisplay.ItemStackSlotDisplay(result), SlotDisplay.Empty.INSTANCE, cookingTime, experience));
    }

    @Override
    public RecipeBookCategory recipeBookCategory() {
        return RecipeBookCategories.FURNACE_MISC;
    }
}
