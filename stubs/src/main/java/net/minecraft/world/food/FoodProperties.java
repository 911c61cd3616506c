// Stand-in for Minecraft's FoodProperties: what eating an item restores.
package net.minecraft.world.food;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.component.Consumable;
import net.minecraft.world.level.Level;

/** Nutrition and saturation of a food. */
public record FoodProperties(int nutrition, float saturation, boolean canAlwaysEat) {
    /** A player who eats it is fed. */
    public void onConsume(Level level, LivingEntity user, ItemStack stack, Consumable consumable) {
        if (user instanceof Player player) {
            player.getFoodData().eat(this);
        }
    }
}
