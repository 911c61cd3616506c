// Stand-in for Minecraft's Spawner: a block entity whose mob a spawn egg sets.
package net.minecraft.world.level;

import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.EntityType;

/** Has a mob to spawn. */
public interface Spawner {
    void setEntityId(EntityType<?> type, RandomSource random);
}
