// Stand-in for Minecraft's DropChances: how likely a mob drops each equipped item on death.
package net.minecraft.world.entity;

import java.util.Map;

/** Drop chances by slot (unset: 8.5 %); above 1 the drop is guaranteed. */
public record DropChances(Map<EquipmentSlot, Float> byEquipment) {
    public float byEquipment(EquipmentSlot slot) {
        return byEquipment.getOrDefault(slot, 0.085f);
    }
}
