// Stand-in for Minecraft's Mob: a living entity with AI, here only a marker.
package net.minecraft.world.entity;

import net.minecraft.world.level.Level;

/** A mob. */
public class Mob extends LivingEntity {
    public Mob(EntityType<? extends Mob> type, Level level) {
        super(type, level);
    }
}
