// Stand-in for Minecraft's RecipeBookCategories: the recipe-book tabs.
package net.minecraft.world.item.crafting;

/** Tabs. */
public final class RecipeBookCategories {
    /**
     * Only three of Minecraft's recipe-book tabs exist here.
     */
    public static final RecipeBookCategory CRAFTING_EQUIPMENT = new RecipeBookCategory("crafting_equipment");
    public static final RecipeBookCategory CRAFTING_MISC = new RecipeBookCategory("crafting_misc");
    public static final RecipeBookCategory FURNACE_MISC = new RecipeBookCategory("furnace_misc");

    private RecipeBookCategories() {
    }
}
