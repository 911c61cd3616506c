// Stand-in for Minecraft's LivingEntity: an entity with health and status effects.
package net.minecraft.world.entity;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.core.Holder;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

import org.jspecify.annotations.Nullable;

/** A living entity: health, active effects and who last hurt it. */
public abstract class LivingEntity extends Entity {
    private final Map<Holder<MobEffect>, MobEffectInstance> activeEffects = new LinkedHashMap<>();
    private float health = 20;
    protected @Nullable Player lastHurtByPlayer;

    protected LivingEntity(EntityType<? extends LivingEntity> type, Level level) {
        super(type, level);
    }

    public float getHealth() {
        return health;
    }

    public void setHealth(float health) {
        this.health = health;
    }

    public @Nullable Player getLastHurtByPlayer() {
        return lastHurtByPlayer;
    }

    public void setLastHurtByPlayer(@Nullable Player player) {
        lastHurtByPlayer = player;
    }

    public final boolean addEffect(MobEffectInstance effect) {
        return addEffect(effect, null);
    }

    /** Applies an effect unless a stronger or longer one of the kind is active; true if it took. */
    public boolean addEffect(MobEffectInstance effect, @Nullable Entity source) {
        MobEffectInstance current = activeEffects.get(effect.getEffect());
        if (current != null && (current.getAmplifier() > effect.getAmplifier()
                || current.getAmplifier() == effect.getAmplifier() && current.getDuration() >= effect.getDuration())) {
            return false;
        }
        activeEffects.put(effect.getEffect(), effect);
        return true;
    }

    public boolean hasEffect(Holder<MobEffect> effect) {
        return activeEffects.containsKey(effect);
    }

    public @Nullable MobEffectInstance getEffect(Holder<MobEffect> effect) {
        return activeEffects.get(effect);
    }

    public Collection<MobEffectInstance> getActiveEffects() {
        return activeEffects.values();
    }

    public boolean removeEffect(Holder<MobEffect> effect) {
        return activeEffects.remove(effect) != null;
    }
}
