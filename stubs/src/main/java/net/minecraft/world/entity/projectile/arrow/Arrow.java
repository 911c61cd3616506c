// Stand-in for Minecraft's Arrow: a shot arrow; a tipped one carries a potion's effects.
package net.minecraft.world.entity.projectile.arrow;

import net.minecraft.core.component.DataComponents;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityTypes;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.alchemy.PotionContents;
import net.minecraft.world.level.Level;

/** An arrow. */
public class Arrow extends Entity {
    private final PotionContents potionContents;

    public Arrow(Level level, ItemStack pickup) {
        super(EntityTypes.ARROW, level);
        potionContents = pickup.getOrDefault(DataComponents.POTION_CONTENTS, PotionContents.EMPTY);
    }

    /** Hits a living entity, which gets the arrow's effects. */
    public void onHitEntity(LivingEntity target) {
        doPostHurtEffects(target);
        discard();
    }

    protected void doPostHurtEffects(LivingEntity target) {
        potionContents.forEachEffect(target::addEffect, 0.125F);
    }
}
