// Stand-in for Minecraft's MobEffect: a status effect kind.
package net.minecraft.world.effect;

import com.mojang.serialization.Codec;

import net.minecraft.core.Holder;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.resources.Identifier;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;

import org.jspecify.annotations.Nullable;

/** A status effect: its category, colour and whether it acts at once. */
public class MobEffect {
    /** An effect by its registry id. */
    public static final Codec<Holder<MobEffect>> CODEC = Codec.STRING.xmap(
            id -> BuiltInRegistries.MOB_EFFECT.get(Identifier.parse(id)).orElseThrow(),
            Holder::getRegisteredName);

    /** An effect by its registry index. */
    public static final StreamCodec<RegistryFriendlyByteBuf, Holder<MobEffect>> STREAM_CODEC = StreamCodec.of(
            (buf, effect) -> ByteBufCodecs.VAR_INT.encode(buf, BuiltInRegistries.MOB_EFFECT.getId(effect.value())),
            buf -> BuiltInRegistries.MOB_EFFECT.wrapAsHolder(BuiltInRegistries.MOB_EFFECT.byId(ByteBufCodecs.VAR_INT.decode(buf))));

    private final MobEffectCategory category;
    private final int color;
    private final boolean instantaneous;

    public MobEffect(MobEffectCategory category, int color, boolean instantaneous) {
        this.category = category;
        this.color = color;
        this.instantaneous = instantaneous;
    }

    public MobEffectCategory getCategory() {
        return category;
    }

    public int getColor() {
        return color;
    }

    public boolean isInstantaneous() {
        return instantaneous;
    }

    /** The effect's name. */
    public Component getDisplayName() {
        Identifier id = BuiltInRegistries.MOB_EFFECT.getKey(this);
        return Component.translatable("effect." + id.getNamespace() + "." + id.getPath());
    }

    /** Acts at once: a beneficial effect heals, a harmful one hurts. */
    public void applyInstantaneousEffect(ServerLevel level, @Nullable Entity source, @Nullable Entity indirectSource,
                                         LivingEntity target, int amplifier, double health) {
        // All instantaneous effects heal or harm here, saturation included. Health is clamped to a
        // fixed 20 and set directly. In Minecraft, only instant health and damage do this, harm is
        // dealt as damage, and the cap is maximum health. With amplifier 1, 4 << 1 heals 8 per
        // unit of health.
        int amount = (category == MobEffectCategory.BENEFICIAL ? 4 : -6) << amplifier;
        target.setHealth(Math.clamp(target.getHealth() + (float) (amount * health), 0, 20));
    }
}
