// Stand-in for Minecraft's BrewingRecipe.
package net.minecraft.world.item.crafting;

import net.minecraft.core.Holder;
import net.minecraft.core.component.DataComponents;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.alchemy.Potion;
import net.minecraft.world.item.alchemy.PotionContents;
import net.minecraft.world.level.Level;

/** A reagent turns one potion into another in the same bottle. */
public record BrewingRecipe(Holder<Potion> base, Ingredient reagent, Holder<Potion> result) implements Recipe<BrewingInput> {
    @Override
    public boolean matches(BrewingInput input, Level level) {
        return reagent.test(input.reagent()) && input.input().getOrDefault(DataComponents.POTION_CONTENTS, PotionContents.EMPTY)
                .potion().map(potion -> potion.value() == base.value()).orElse(false);
    }

    @Override
    public ItemStack assemble(BrewingInput input) {
        return PotionContents.createItemStack(input.input().getItem(), result);
    }

    @Override
    public RecipeType<BrewingRecipe> getType() {
        return RecipeType.BREWING;
    }

    @Override
    public PlacementInfo placementInfo() {
        return PlacementInfo.NOT_PLACEABLE;
    }
}
