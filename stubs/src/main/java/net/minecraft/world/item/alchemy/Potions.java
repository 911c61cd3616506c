// Stand-in for Minecraft's Potions: the stand-in's potion kinds.
package net.minecraft.world.item.alchemy;

import net.minecraft.core.Holder;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;

/** The potions. */
public final class Potions {
    /**
     * Only these seven potions are registered here, while Minecraft also registers others, such as
     * mundane, thick and the long and strong variants.
     */
    public static final Holder<Potion> WATER = register(new Potion("water"));
    public static final Holder<Potion> AWKWARD = register(new Potion("awkward"));
    public static final Holder<Potion> SWIFTNESS = register(new Potion("swiftness", new MobEffectInstance(MobEffects.SPEED, 3600)));
    public static final Holder<Potion> HEALING = register(new Potion("healing", new MobEffectInstance(MobEffects.INSTANT_HEALTH, 1)));
    public static final Holder<Potion> POISON = register(new Potion("poison", new MobEffectInstance(MobEffects.POISON, 900)));
    public static final Holder<Potion> NIGHT_VISION = register(new Potion("night_vision", new MobEffectInstance(MobEffects.NIGHT_VISION, 3600)));
    public static final Holder<Potion> STRENGTH = register(new Potion("strength", new MobEffectInstance(MobEffects.STRENGTH, 3600)));

    private Potions() {
    }

    private static Holder<Potion> register(Potion potion) {
        return BuiltInRegistries.POTION.wrapAsHolder(
                BuiltInRegistries.POTION.register(Identifier.withDefaultNamespace(potion.name()), potion));
    }
}
