// Stand-in for Minecraft's LivingEntity: an entity with health and status effects.
package net.minecraft.world.entity;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Optional;
import java.util.function.Consumer;

import net.minecraft.core.Holder;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.storage.loot.LootParams;
import net.minecraft.world.level.storage.loot.LootTable;
import net.minecraft.world.level.storage.loot.parameters.LootContextParams;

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
        // Stores any value as given; Minecraft clamps health to between 0 and the entity's maximum
        // health.
        this.health = health;
    }

    public @Nullable Player getLastHurtByPlayer() {
        return lastHurtByPlayer;
    }

    public final boolean addEffect(MobEffectInstance effect) {
        return addEffect(effect, null);
    }

    /** Applies an effect unless a stronger or longer one of the kind is active; true if it took. */
    public boolean addEffect(MobEffectInstance effect, @Nullable Entity source) {
        // Keeps only the stronger or longer instance. Minecraft's first checks whether the entity
        // can be affected. It then merges the two, holding a weaker but longer effect underneath
        // to resume later.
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

    /** Dies: on the server its loot table and what it carries drop where it stood. */
    public void die(DamageSource source) {
        if (level instanceof ServerLevel serverLevel) {
            boolean playerKilled = lastHurtByPlayer != null || source.getEntity() instanceof Player;
            dropFromLootTable(serverLevel, source, playerKilled);
            dropCustomDeathLoot(serverLevel, source, playerKilled);
        }
    }

    protected void dropFromLootTable(ServerLevel level, DamageSource source, boolean playerKilled) {
        getLootTable().ifPresent(key -> dropFromLootTable(level, source, playerKilled, key, stack -> spawnAtLocation(level, stack)));
    }

    protected void dropFromLootTable(ServerLevel level, DamageSource source, boolean playerKilled,
                                     ResourceKey<LootTable> table, Consumer<ItemStack> output) {
        LootParams params = new LootParams.Builder(level).withParameter(LootContextParams.THIS_ENTITY, this)
                .withParameter(LootContextParams.ORIGIN, position()).create();
        level.getServer().reloadableRegistries().getLootTable(table).getRandomItems(params, output);
    }

    public Optional<ResourceKey<LootTable>> getLootTable() {
        return getType().getDefaultLootTable();
    }

    protected void dropCustomDeathLoot(ServerLevel level, DamageSource source, boolean recentlyHit) {
    }
}
