package torrivel.mixin;

import com.llamalad7.mixinextras.injector.wrapoperation.Operation;
import com.llamalad7.mixinextras.injector.wrapoperation.WrapOperation;

import torrivel.core.Randomizers;

import net.minecraft.world.entity.DropChances;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.item.ItemStack;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;

/**
 * Adjusts mob equipment drops on death: armor and hand slots drop at a fixed chance,
 * and dropped gear gets a randomized durability from {@link Randomizers}.
 */
@Mixin(Mob.class)
public class MobEquipmentDropMixin {
    /** Drop chance used for armor and hand slots whose drop is not guaranteed. */
    @Unique
    private static final float SPAWN_GEAR_DROP_CHANCE = 0.1f;

    /** Armor and hand slots use {@code SPAWN_GEAR_DROP_CHANCE} unless the vanilla chance is above 1 (guaranteed drop). */
    @WrapOperation(
            method = "dropCustomDeathLoot",
            at = @At(value = "INVOKE",
                     target = "Lnet/minecraft/world/entity/DropChances;byEquipment(Lnet/minecraft/world/entity/EquipmentSlot;)F"))
    private float torriVel$spawnGearDropChance(DropChances chances, EquipmentSlot slot,
                                                     Operation<Float> original) {
        float chance = original.call(chances, slot);
        // Slot types other than armor and hand keep their vanilla chance.
        boolean gearSlot = slot.getType() == EquipmentSlot.Type.HUMANOID_ARMOR
                || slot.getType() == EquipmentSlot.Type.HAND;
        // Only chances above 1 pass through, so guaranteed drops stay guaranteed. Every other gear
        // chance becomes 0.1, including 0 and exactly 1 (e.g. 0.0 → 0.1, 1.0 → 0.1).
        return gearSlot && chance <= 1f ? SPAWN_GEAR_DROP_CHANCE : chance;
    }

    /** Replaces the vanilla damage value of dropped gear with a randomized durability. */
    @WrapOperation(
            method = "dropCustomDeathLoot",
            at = @At(value = "INVOKE",
                     target = "Lnet/minecraft/world/item/ItemStack;setDamageValue(I)V"))
    private void torriVel$randomDurability(ItemStack stack, int vanillaDamage,
                                                 Operation<Void> original) {
        // The original setDamageValue is never called, so vanillaDamage is discarded and the
        // stack's damage comes only from rollDurability.
        Randomizers.rollDurability(stack);
    }
}
