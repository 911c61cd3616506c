// Stand-in for Minecraft's EntityType: a kind of entity, its factory, category and loot table.
package net.minecraft.world.entity;

import java.util.Optional;
import java.util.function.BiFunction;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.storage.loot.LootTable;

import org.jspecify.annotations.Nullable;

/** A kind of entity. */
public final class EntityType<T extends Entity> {
    private final @Nullable BiFunction<EntityType<T>, Level, T> factory;
    private final MobCategory category;
    private final boolean summonable;

    public EntityType(@Nullable BiFunction<EntityType<T>, Level, T> factory, MobCategory category, boolean summonable) {
        this.factory = factory;
        this.category = category;
        this.summonable = summonable;
    }

    /** A new entity of this type, or null when this type can't be created this way. */
    public @Nullable T create(Level level, EntitySpawnReason reason) {
        return factory == null ? null : factory.apply(this, level);
    }

    public MobCategory getCategory() {
        return category;
    }

    public boolean canSummon() {
        return summonable;
    }

    public boolean isEnabled(net.minecraft.world.flag.FeatureFlagSet flags) {
        return true;
    }

    /** "entities/<id>" for mobs; none for other entities. */
    public Optional<ResourceKey<LootTable>> getDefaultLootTable() {
        if (category == MobCategory.MISC) {
            return Optional.empty();
        }
        Identifier id = BuiltInRegistries.ENTITY_TYPE.getKey(this);
        return Optional.of(ResourceKey.create(Registries.LOOT_TABLE,
                Identifier.fromNamespaceAndPath(id.getNamespace(), "entities/" + id.getPath())));
    }

    /** The type's name. */
    public Component getDescription() {
        Identifier id = BuiltInRegistries.ENTITY_TYPE.getKey(this);
        return Component.translatable("entity." + id.getNamespace() + "." + id.getPath());
    }

    @Override
    public String toString() {
        return String.valueOf(BuiltInRegistries.ENTITY_TYPE.getKey(this));
    }

    /** The type an entity tag names in its "id". */
    public static Optional<EntityType<?>> by(CompoundTag tag) {
        return tag.getString("id").flatMap(id -> BuiltInRegistries.ENTITY_TYPE.getOptional(Identifier.parse(id)));
    }
}
