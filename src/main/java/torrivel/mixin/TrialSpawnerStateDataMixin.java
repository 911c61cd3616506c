package torrivel.mixin;

import torrivel.mixin.accessor.TrialSpawnerStateDataAccessor;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.block.entity.trialspawner.TrialSpawnerStateData;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * After packed state data is applied, drops the cached display entity when its
 * type no longer matches the entity of the next spawn data, so it gets rebuilt.
 */
@Mixin(TrialSpawnerStateData.class)
public class TrialSpawnerStateDataMixin {

    @Inject(method = "apply", at = @At("TAIL"))
    private void torriVel$refreshDisplay(TrialSpawnerStateData.Packed packed, CallbackInfo ci) {
        TrialSpawnerStateDataAccessor self = (TrialSpawnerStateDataAccessor) this;
        Entity display = self.torriVel$getDisplayEntity();
        // With no cached display entity there is nothing to refresh.
        if (display == null) {
            return;
        }

        // Null when there is no next spawn data or its entity tag lacks a string id; the check
        // below then never matches and the display is cleared.
        String nextId = packed.nextSpawnData()
                .flatMap(data -> data.getEntityToSpawn().getString("id"))
                .orElse(null);
        // Compares against the registry key in "namespace:path" form, for example
        // "minecraft:zombie".
        if (!BuiltInRegistries.ENTITY_TYPE.getKey(display.getType()).toString().equals(nextId)) {
            self.torriVel$setDisplayEntity(null);
        }
    }
}
