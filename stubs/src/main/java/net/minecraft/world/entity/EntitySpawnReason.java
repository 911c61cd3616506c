// Stand-in for Minecraft's EntitySpawnReason: why an entity is created.
package net.minecraft.world.entity;

/** Spawn reasons. */
public enum EntitySpawnReason {
    LOAD, NATURAL, SPAWNER, TRIAL_SPAWNER, SPAWN_ITEM_USE, COMMAND, BREEDING
}
