// Stand-in for Minecraft's EquipmentSlot: where a mob holds or wears an item.
package net.minecraft.world.entity;

/** An equipment slot and its kind. */
public enum EquipmentSlot {
    MAINHAND(Type.HAND),
    OFFHAND(Type.HAND),
    HEAD(Type.HUMANOID_ARMOR);

    private final Type type;

    EquipmentSlot(Type type) {
        this.type = type;
    }

    public Type getType() {
        return type;
    }

    /** Hands, or a humanoid's armor. */
    public enum Type {
        HAND,
        HUMANOID_ARMOR
    }
}
