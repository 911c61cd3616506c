/*
 * Swaps the food values applied when an item is eaten. The FoodProperties handed to FoodData.eat
 * during onConsume is replaced by the profile mapped for the eaten item. When the eater is a
 * server player, a journal entry names the food the item now eats like.
 */
package torrivel.mixin;

import com.llamalad7.mixinextras.sugar.Local;

import torrivel.core.Pools;
import torrivel.core.Randomizers;
import torrivel.journal.Journal;
import torrivel.journal.JournalCategory;
import torrivel.journal.JournalHooks;

import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.food.FoodProperties;
import net.minecraft.world.item.ItemStack;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.ModifyArg;

/**
 * Remaps what eating an item restores to the food properties of its mapped food, and journals
 * the mapping for the player who ate it.
 */
@Mixin(FoodProperties.class)
public class FoodPropertiesMixin {

    @ModifyArg(method = "onConsume", at = @At(value = "INVOKE",
            target = "Lnet/minecraft/world/food/FoodData;eat(Lnet/minecraft/world/food/FoodProperties;)V"))
    private FoodProperties torriVel$mappedFood(FoodProperties original,
                                                     @Local(argsOnly = true) ItemStack stack,
                                                     @Local(argsOnly = true) LivingEntity user) {
        Pools.FoodProfile profile = Randomizers.foodProfile(stack.getItem());
        // Items without a mapped profile keep their own food values.
        if (profile == null) {
            return original;
        }
        // Only server players are journaled; the mapped food values are returned whoever the eater
        // is.
        if (user instanceof ServerPlayer player) {
            ItemStack like = new ItemStack(profile.item());
            // The key is the eaten item's id and the mapped food's stack is the icon; whether the
            // entry counts as a great find depends on that mapped food.
            Journal.record(player, JournalCategory.FOOD, Randomizers.id(stack.getItem()),
                    stack, stack.getHoverName(), like,
                    Component.literal("eats like ").append(like.getHoverName()),
                    null, JournalHooks.isGreatFind(like), true);
        }
        return profile.food();
    }
}
