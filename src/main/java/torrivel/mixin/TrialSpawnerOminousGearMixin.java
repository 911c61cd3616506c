package torrivel.mixin;

import com.llamalad7.mixinextras.injector.wrapoperation.Operation;
import com.llamalad7.mixinextras.injector.wrapoperation.WrapOperation;

import torrivel.core.OminousGear;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.level.block.entity.trialspawner.TrialSpawner;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;

/**
 * Hooks every mob a trial spawner adds to the world: on an ominous spawner,
 * mobs that can wear ominous gear are equipped with it, all others are buffed.
 */
@Mixin(TrialSpawner.class)
public class TrialSpawnerOminousGearMixin {

    @WrapOperation(method = "spawnMob",
            at = @At(value = "INVOKE",
                    target = "Lnet/minecraft/server/level/ServerLevel;tryAddFreshEntityWithPassengers(Lnet/minecraft/world/entity/Entity;)Z"))
    private boolean torriVel$ominousGear(ServerLevel level, Entity entity, Operation<Boolean> original) {
        // Only ominous spawners are changed, and only for Mob entities; any other entity is added
        // untouched.
        if (((TrialSpawner) (Object) this).isOminous() && entity instanceof Mob mob) {
            if (OminousGear.canWear(mob)) {
                OminousGear.equip(mob);
            } else {
                OminousGear.buff(mob);
            }
        }
        // Gear or buffs are applied before the add runs, so the mob enters the world already
        // changed; the original result is returned.
        return original.call(level, entity);
    }
}
