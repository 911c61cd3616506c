// Stand-in for Minecraft's RecipeType: crafting, smelting and the other recipe kinds.
package net.minecraft.world.item.crafting;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;

/** A recipe kind. */
public final class RecipeType<T extends Recipe<?>> {
    /**
     * Minecraft has no brewing type, but it has campfire, stonecutting and smithing ones.
     */
    public static final RecipeType<CraftingRecipe> CRAFTING = register("crafting");
    public static final RecipeType<SmeltingRecipe> SMELTING = register("smelting");
    public static final RecipeType<SmokingRecipe> SMOKING = register("smoking");
    public static final RecipeType<BlastingRecipe> BLASTING = register("blasting");
    public static final RecipeType<BrewingRecipe> BREWING = register("brewing");

    private RecipeType() {
    }

    private static <T extends Recipe<?>> RecipeType<T> register(String name) {
        return BuiltInRegistries.RECIPE_TYPE.register(Identifier.withDefaultNamespace(name), new RecipeType<>());
    }

    @Override
    public String toString() {
        return String.valueOf(BuiltInRegistries.RECIPE_TYPE.getKey(this));
    }
}
