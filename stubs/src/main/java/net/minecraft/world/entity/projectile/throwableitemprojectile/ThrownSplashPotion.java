// Stand-in for Minecraft's ThrownSplashPotion: a thrown potion that splashes its effects.
package net.minecraft.world.entity.projectile.throwableitemprojectile;

import net.minecraft.core.component.DataComponents;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityTypes;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.alchemy.PotionContents;
import net.minecraft.world.level.Level;

/** A splash potion reaching 4 blocks. */
public class ThrownSplashPotion extends Entity {
    private final ItemStack item;

    public ThrownSplashPotion(Level level, ItemStack item) {
        super(EntityTypes.SPLASH_POTION, level);
        this.item = item;
    }

    /** Breaks where it is. */
    public void onHit() {
        onHitAsPotion((ServerLevel) level, item);
        discard();
    }

    protected void onHitAsPotion(ServerLevel level, ItemStack potion) {
        Iterable<MobEffectInstance> effects = potion.getOrDefault(DataComponents.POTION_CONTENTS, PotionContents.EMPTY).getAllEffects();
        // Unlike Minecraft, which weakens strength and duration with distance from the impact,
        // every entity in range gets the full effects here.
        for (LivingEntity target : level.getEntitiesOfClass(LivingEntity.class, position(), 4)) {
            for (MobEffectInstance effect : effects) {
                if (effect.getEffect().value().isInstantaneous()) {
                    effect.getEffect().value().applyInstantaneousEffect(level, this, null, target, effect.getAmplifier(), 1);
                } else {
                    target.addEffect(effect, null);
                }
            }
        }
    }
}
