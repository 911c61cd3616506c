// Stand-in for Minecraft's WitherBoss: the boss whose death drops a nether star.
package net.minecraft.world.entity.boss.wither;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;

/** The wither. */
public class WitherBoss extends Mob {
    public WitherBoss(EntityType<? extends WitherBoss> type, Level level) {
        super(type, level);
    }

    @Override
    protected void dropCustomDeathLoot(ServerLevel level, DamageSource source, boolean recentlyHit) {
        super.dropCustomDeathLoot(level, source, recentlyHit);
        // Minecraft also extends the dropped star's despawn time; this stub does not.
        spawnAtLocation(level, Items.NETHER_STAR);
    }
}
