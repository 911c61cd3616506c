// Stand-in for Minecraft's SpawnData: what a spawner spawns next, with its spawn rules and equipment.
package net.minecraft.world.level;

import java.util.Optional;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentTable;

/** The entity to spawn (its NBT, "id" naming the type), optional light rules and equipment. */
public record SpawnData(CompoundTag entityToSpawn, Optional<CustomSpawnRules> customSpawnRules, Optional<EquipmentTable> equipment) {
    public SpawnData(CompoundTag entityToSpawn) {
        this(entityToSpawn, Optional.empty(), Optional.empty());
    }

    /** A plain mob of the type. */
    public static SpawnData of(EntityType<?> type) {
        CompoundTag tag = new CompoundTag();
        tag.putString("id", type.toString());
        return new SpawnData(tag);
    }

    public CompoundTag getEntityToSpawn() {
        return entityToSpawn;
    }

    public Optional<CustomSpawnRules> getCustomSpawnRules() {
        return customSpawnRules;
    }

    public Optional<EquipmentTable> getEquipment() {
        return equipment;
    }

    /** The block-light range a spawn needs. */
    public record CustomSpawnRules(int minBlockLight, int maxBlockLight) {
    }
}
