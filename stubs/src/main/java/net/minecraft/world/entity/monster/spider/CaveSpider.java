// Stand-in for Minecraft's CaveSpider: a spider whose bite poisons.
package net.minecraft.world.entity.monster.spider;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.level.Level;

/** A cave spider. */
public class CaveSpider extends Mob {
    public CaveSpider(EntityType<? extends CaveSpider> type, Level level) {
        super(type, level);
    }

    /** Bites: 7 seconds of poison. */
    public boolean doHurtTarget(ServerLevel level, Entity target) {
        // Unlike Minecraft, this stub deals no damage and poisons for 7 seconds regardless of
        // difficulty.
        if (target instanceof LivingEntity living) {
            living.addEffect(new MobEffectInstance(MobEffects.POISON, 140), this);
        }
        return true;
    }
}
