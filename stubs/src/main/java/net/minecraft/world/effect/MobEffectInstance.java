// Stand-in for Minecraft's MobEffectInstance: an effect with duration and strength.
package net.minecraft.world.effect;

import net.minecraft.core.Holder;

/** An applied effect: kind, ticks left, amplifier and display flags. */
public class MobEffectInstance {
    private final Holder<MobEffect> effect;
    /**
     * Duration is final here, so this stub's effects never count down, unlike Minecraft, where
     * ticking an effect lowers it.
     */
    private final int duration;
    private final int amplifier;
    private final boolean ambient;
    private final boolean visible;
    private final boolean showIcon;

    public MobEffectInstance(Holder<MobEffect> effect, int duration) {
        this(effect, duration, 0);
    }

    public MobEffectInstance(Holder<MobEffect> effect, int duration, int amplifier) {
        this(effect, duration, amplifier, false, true, true);
    }

    public MobEffectInstance(Holder<MobEffect> effect, int duration, int amplifier, boolean ambient,
                             boolean visible, boolean showIcon) {
        this.effect = effect;
        this.duration = duration;
        this.amplifier = amplifier;
        this.ambient = ambient;
        this.visible = visible;
        this.showIcon = showIcon;
    }

    public MobEffectInstance(MobEffectInstance other) {
        this(other.effect, other.duration, other.amplifier, other.ambient, other.visible, other.showIcon);
    }

    public Holder<MobEffect> getEffect() {
        return effect;
    }

    public int getDuration() {
        return duration;
    }

    public int getAmplifier() {
        return amplifier;
    }

    public boolean isAmbient() {
        return ambient;
    }

    public boolean isVisible() {
        return visible;
    }

    public boolean showIcon() {
        return showIcon;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof MobEffectInstance other && effect.equals(other.effect) && duration == other.duration
                && amplifier == other.amplifier && ambient == other.ambient;
    }

    @Override
    public int hashCode() {
        return effect.hashCode() * 31 + duration * 7 + amplifier;
    }

    /**
     * Unlike Minecraft, this always prints xN and raw ticks after the registered name.
     */
    @Override
    public String toString() {
        return effect.getRegisteredName() + " x" + (amplifier + 1) + ", " + duration + " ticks";
    }
}
