// Stand-in for Minecraft's AreaEffectCloud: a cloud giving its potion's effects to those inside.
package net.minecraft.world.entity;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.component.DataComponentType;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.item.alchemy.PotionContents;
import net.minecraft.world.level.Level;

/** Radius 3, every 5 ticks, a quarter of each effect's time. */
public class AreaEffectCloud extends Entity {
    private final PotionContents potionContents;
    private int age;

    public AreaEffectCloud(Level level, PotionContents potionContents) {
        super(EntityTypes.AREA_EFFECT_CLOUD, level);
        this.potionContents = potionContents;
    }

    /** Its only component, the potion contents. */
    public PotionContents get(DataComponentType<PotionContents> type) {
        return potionContents;
    }

    @Override
    public void tick() {
        serverTick((ServerLevel) level);
    }

    private void serverTick(ServerLevel level) {
        // Hits targets every 5 ticks and never shrinks or expires, unlike Minecraft's cloud, which
        // waits a reapplication delay per entity and ends after its duration.
        if (age++ % 5 != 0) {
            return;
        }
        List<MobEffectInstance> effects = new ArrayList<>();
        potionContents.forEachEffect(effects::add, 0.25F);
        for (LivingEntity target : level.getEntitiesOfClass(LivingEntity.class, position(), 3)) {
            for (MobEffectInstance effect : effects) {
                if (effect.getEffect().value().isInstantaneous()) {
                    effect.getEffect().value().applyInstantaneousEffect(level, this, null, target, effect.getAmplifier(), 0.5);
                } else {
                    target.addEffect(effect, this);
                }
            }
        }
    }
}
