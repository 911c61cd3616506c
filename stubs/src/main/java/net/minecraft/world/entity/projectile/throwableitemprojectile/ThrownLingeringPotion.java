// Stand-in for Minecraft's ThrownLingeringPotion: a thrown potion that leaves an effect cloud.
package net.minecraft.world.entity.projectile.throwableitemprojectile;

import net.minecraft.core.component.DataComponents;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.AreaEffectCloud;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityTypes;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.alchemy.PotionContents;
import net.minecraft.world.level.Level;

/** A thrown lingering potion. */
public class ThrownLingeringPotion extends Entity {
    private final ItemStack item;

    public ThrownLingeringPotion(Level level, ItemStack item) {
        super(EntityTypes.LINGERING_POTION, level);
        this.item = item;
    }

    /** Breaks where it is. */
    public void onHit() {
        onHitAsPotion((ServerLevel) level, item);
        discard();
    }

    /**
     * Unlike Minecraft, this stub's cloud gets only contents and position, not owner, radius, wait
     * time or shrinking.
     */
    protected void onHitAsPotion(ServerLevel level, ItemStack potion) {
        AreaEffectCloud cloud = new AreaEffectCloud(level, potion.getOrDefault(DataComponents.POTION_CONTENTS, PotionContents.EMPTY));
        cloud.setPos(getX(), getY(), getZ());
        level.addFreshEntity(cloud);
    }
}
