/*
 * Tags the entity that a lingering potion adds to the level on impact with
 * Randomizers.LINGERING_CLOUD_TAG, so other code can tell that cloud apart.
 */
package torrivel.mixin;

import torrivel.core.Randomizers;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.projectile.throwableitemprojectile.ThrownLingeringPotion;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.ModifyArg;

/** Tags the cloud a thrown lingering potion leaves, so its effects are remapped. */
@Mixin(ThrownLingeringPotion.class)
public class ThrownLingeringPotionMixin {
    @ModifyArg(method = "onHitAsPotion", at = @At(value = "INVOKE",
            target = "Lnet/minecraft/server/level/ServerLevel;addFreshEntity(Lnet/minecraft/world/entity/Entity;)Z"))
    private Entity torriVel$tagCloud(Entity cloud) {
        // The tag is added before addFreshEntity runs, so the cloud carries it from the moment it
        // joins the level.
        cloud.addTag(Randomizers.LINGERING_CLOUD_TAG);
        return cloud;
    }
}
