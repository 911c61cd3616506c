// Stand-in for Minecraft's MobEffects: the stand-in's status effects.
package net.minecraft.world.effect;

import net.minecraft.core.Holder;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;

/** The status effects. */
public final class MobEffects {
    /**
     * Declares only these fifteen effects, while Minecraft's MobEffects has many more.
     */
    public static final Holder<MobEffect> SPEED = register("speed", MobEffectCategory.BENEFICIAL, 0x33EBFF, false);
    public static final Holder<MobEffect> SLOWNESS = register("slowness", MobEffectCategory.HARMFUL, 0x8BAFE0, false);
    public static final Holder<MobEffect> STRENGTH = register("strength", MobEffectCategory.BENEFICIAL, 0xFFC700, false);
    public static final Holder<MobEffect> INSTANT_HEALTH = register("instant_health", MobEffectCategory.BENEFICIAL, 0xF82423, true);
    public static final Holder<MobEffect> INSTANT_DAMAGE = register("instant_damage", MobEffectCategory.HARMFUL, 0xA9656A, true);
    public static final Holder<MobEffect> REGENERATION = register("regeneration", MobEffectCategory.BENEFICIAL, 0xCD5CAB, false);
    public static final Holder<MobEffect> FIRE_RESISTANCE = register("fire_resistance", MobEffectCategory.BENEFICIAL, 0xFF9900, false);
    public static final Holder<MobEffect> WATER_BREATHING = register("water_breathing", MobEffectCategory.BENEFICIAL, 0x98DAC0, false);
    public static final Holder<MobEffect> NIGHT_VISION = register("night_vision", MobEffectCategory.BENEFICIAL, 0xC2FF66, false);
    public static final Holder<MobEffect> HUNGER = register("hunger", MobEffectCategory.HARMFUL, 0x587653, false);
    public static final Holder<MobEffect> WEAKNESS = register("weakness", MobEffectCategory.HARMFUL, 0x484D48, false);
    public static final Holder<MobEffect> POISON = register("poison", MobEffectCategory.HARMFUL, 0x87A363, false);
    public static final Holder<MobEffect> ABSORPTION = register("absorption", MobEffectCategory.BENEFICIAL, 0x2552A5, false);
    public static final Holder<MobEffect> SATURATION = register("saturation", MobEffectCategory.BENEFICIAL, 0xF82423, true);
    public static final Holder<MobEffect> NAUSEA = register("nausea", MobEffectCategory.HARMFUL, 0x551D4A, false);

    private MobEffects() {
    }

    private static Holder<MobEffect> register(String name, MobEffectCategory category, int color, boolean instant) {
        MobEffect effect = BuiltInRegistries.MOB_EFFECT.register(Identifier.withDefaultNamespace(name),
                new MobEffect(category, color, instant));
        return BuiltInRegistries.MOB_EFFECT.wrapAsHolder(effect);
    }
}
