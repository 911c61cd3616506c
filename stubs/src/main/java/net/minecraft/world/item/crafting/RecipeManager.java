// Stand-in for Minecraft's RecipeManager: the server's recipes and their recipe-book displays.
package net.minecraft.world.item.crafting;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.OptionalInt;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.flag.FeatureFlagSet;
import net.minecraft.world.item.ItemStackTemplate;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.alchemy.Potions;
import net.minecraft.world.item.crafting.display.RecipeDisplay;
import net.minecraft.world.item.crafting.display.RecipeDisplayEntry;
import net.minecraft.world.item.crafting.display.RecipeDisplayId;
import net.minecraft.world.level.Level;

/**
 * The recipes: shaped (sticks, crafting table, pickaxe), shapeless (planks), the repair recipe and cooking recipes
 * for the furnace, smoker and blast furnace; a sword and a brewing recipe.
 */
public class RecipeManager {
    private final Map<ResourceKey<Recipe<?>>, RecipeHolder<?>> recipes = new LinkedHashMap<>();
    private List<ServerDisplayInfo> allDisplays = List.of();

    public RecipeManager() {
        // The recipes are a fixed built-in set made here, unlike the game, whose recipe manager
        // loads its recipes from data packs on reload.
        add("stick", new ShapedRecipe(ShapedRecipePattern.of(Map.of('#', Ingredient.of(Items.OAK_PLANKS)), "#", "#"),
                new ItemStackTemplate(Items.STICK, 4)));
        add("crafting_table", new ShapedRecipe(ShapedRecipePattern.of(Map.of('#', Ingredient.of(Items.OAK_PLANKS)), "##", "##"),
                new ItemStackTemplate(Items.CRAFTING_TABLE)));
        add("iron_pickaxe", new ShapedRecipe(ShapedRecipePattern.of(
                Map.of('X', Ingredient.of(Items.IRON_INGOT), '#', Ingredient.of(Items.STICK)), "XXX", " # ", " # "),
                new ItemStackTemplate(Items.IRON_PICKAXE)));
        add("iron_sword", new ShapedRecipe(ShapedRecipePattern.of(
                Map.of('X', Ingredient.of(Items.IRON_INGOT), '#', Ingredient.of(Items.STICK)), "X", "X", "#"),
                new ItemStackTemplate(Items.IRON_SWORD)));
        add("oak_planks", new ShapelessRecipe(List.of(Ingredient.of(Items.OAK_LOG)), new ItemStackTemplate(Items.OAK_PLANKS, 4)));
        add("repair_item", new RepairItemRecipe());
        add("iron_ingot_from_smelting_raw_iron", new SmeltingRecipe(Ingredient.of(Items.RAW_IRON), new ItemStackTemplate(Items.IRON_INGOT), 0.7f, 200));
        add("cooked_beef", new SmeltingRecipe(Ingredient.of(Items.BEEF), new ItemStackTemplate(Items.COOKED_BEEF), 0.35f, 200));
        add("cooked_beef_from_smoking", new SmokingRecipe(Ingredient.of(Items.BEEF), new ItemStackTemplate(Items.COOKED_BEEF), 0.35f, 100));
        add("iron_ingot_from_blasting_raw_iron", new BlastingRecipe(Ingredient.of(Items.RAW_IRON), new ItemStackTemplate(Items.IRON_INGOT), 0.7f, 100));
        add("awkward_potion", new BrewingRecipe(Potions.WATER, Ingredient.of(Items.NETHER_WART), Potions.AWKWARD));
    }

    private void add(String name, Recipe<?> recipe) {
        ResourceKey<Recipe<?>> key = ResourceKey.create(Registries.RECIPE, Identifier.withDefaultNamespace(name));
        recipes.put(key, new RecipeHolder<>(key, recipe));
    }

    public Collection<RecipeHolder<?>> getRecipes() {
        return recipes.values();
    }

    public Optional<RecipeHolder<?>> byKey(ResourceKey<Recipe<?>> key) {
        return Optional.ofNullable(recipes.get(key));
    }

    /** The first recipe of a type matching the input. */
    @SuppressWarnings("unchecked")
    public <I extends RecipeInput, T extends Recipe<I>> Optional<RecipeHolder<T>> getRecipeFor(RecipeType<T> type, I input, Level level) {
        return recipes.values().stream()
                .filter(holder -> holder.value().getType() == type && ((T) holder.value()).matches(input, level))
                .map(holder -> (RecipeHolder<T>) holder)
                .findFirst();
    }

    /** Called once the recipes are loaded: builds the recipe-book displays. */
    public void finalizeRecipeLoading(FeatureFlagSet enabledFeatures) {
        // The feature flags are passed on but never checked, so every display is kept, while the
        // game drops displays whose features are disabled.
        allDisplays = unpackRecipeInfo(recipes.values(), enabledFeatures);
    }

    /** Every display, numbered in order. */
    public List<ServerDisplayInfo> allDisplays() {
        return allDisplays;
    }

    /** One display entry per display of each recipe that is not special. */
    private static List<ServerDisplayInfo> unpackRecipeInfo(Iterable<RecipeHolder<?>> recipes, FeatureFlagSet enabledFeatures) {
        List<ServerDisplayInfo> displays = new ArrayList<>();
        for (RecipeHolder<?> holder : recipes) {
            Recipe<?> recipe = holder.value();
            if (recipe.isSpecial()) {
                continue;
            }
            for (RecipeDisplay display : recipe.display()) {
                // The group is always empty here, while the game numbers each recipe group so that
                // grouped recipes share one recipe-book entry.
                displays.add(new ServerDisplayInfo(new RecipeDisplayEntry(new RecipeDisplayId(displays.size()), display,
                        OptionalInt.empty(), recipe.recipeBookCategory(), Optional.of(recipe.placementInfo().ingredients())), holder));
            }
        }
        return displays;
    }

    /** A display and the recipe it shows. */
    public record ServerDisplayInfo(RecipeDisplayEntry display, RecipeHolder<?> parent) {
    }
}
