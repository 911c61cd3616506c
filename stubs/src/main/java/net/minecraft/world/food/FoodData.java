// Stand-in for Minecraft's FoodData: a player's hunger.
package net.minecraft.world.food;

/** The food level, 0 to 20. */
public class FoodData {
    private int foodLevel = 20;

    /** Adds a food's nutrition. */
    public void eat(FoodProperties food) {
        foodLevel = Math.min(foodLevel + food.nutrition(), 20);
    }

    public int getFoodLevel() {
        return foodLevel;
    }

    public void setFoodLevel(int foodLevel) {
        this.foodLevel = foodLevel;
    }
}
