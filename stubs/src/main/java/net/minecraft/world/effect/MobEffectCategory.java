// Stand-in for Minecraft's MobEffectCategory.
package net.minecraft.world.effect;

/** Whether an effect helps or harms. */
public enum MobEffectCategory {
    BENEFICIAL, HARMFUL, NEUTRAL
}
