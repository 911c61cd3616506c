// Stand-in for Minecraft's Mob: a living entity with AI, here only a marker.
package net.minecraft.world.entity;

import java.util.EnumMap;
import java.util.Map;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

/** A mob. */
public class Mob extends LivingEntity {
    public Mob(EntityType<? extends Mob> type, Level level) {
        super(type, level);
    }

    private final Map<EquipmentSlot, ItemStack> equipment = new EnumMap<>(EquipmentSlot.class);
    private final DropChances dropChances = new DropChances(new EnumMap<>(EquipmentSlot.class));

    public ItemStack getItemBySlot(EquipmentSlot slot) {
        return equipment.getOrDefault(slot, ItemStack.EMPTY);
    }

    public void setItemSlot(EquipmentSlot slot, ItemStack stack) {
        equipment.put(slot, stack);
    }

    public void setDropChance(EquipmentSlot slot, float chance) {
        dropChances.byEquipment().put(slot, chance);
    }

    /** Drops equipment by each slot's chance (above 1: always, and intact); other drops come worn. */
    @Override
    protected void dropCustomDeathLoot(ServerLevel level, DamageSource source, boolean recentlyHit) {
        for (EquipmentSlot slot : EquipmentSlot.values()) {
            ItemStack stack = getItemBySlot(slot);
            float chance = dropChances.byEquipment(slot);
            // Unlike Minecraft, which never drops gear carrying the curse of vanishing, this stub
            // drops any non-empty stack that passes the roll.
            if (!stack.isEmpty() && (recentlyHit || chance > 1) && random.nextFloat() < chance) {
                if (chance <= 1 && stack.isDamageableItem()) {
                    stack.setDamageValue(stack.getMaxDamage() - 1 - random.nextInt(stack.getMaxDamage()));
                }
                spawnAtLocation(level, stack);
                setItemSlot(slot, ItemStack.EMPTY);
            }
        }
    }
}
