// Stand-in for Minecraft's Piglin: a nether mob that barters for gold.
package net.minecraft.world.entity.monster.piglin;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.level.Level;

/** A piglin. */
public class Piglin extends Mob {
    public Piglin(EntityType<? extends Piglin> type, Level level) {
        super(type, level);
    }
}
