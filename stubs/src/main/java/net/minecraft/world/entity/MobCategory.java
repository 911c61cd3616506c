// Stand-in for Minecraft's MobCategory: hostile, friendly and other mob groups.
package net.minecraft.world.entity;

/** Mob categories; all but MONSTER are friendly. */
public enum MobCategory {
    MONSTER(false), CREATURE(true), AMBIENT(true), MISC(true);

    private final boolean friendly;

    MobCategory(boolean friendly) {
        this.friendly = friendly;
    }

    public boolean isFriendly() {
        return friendly;
    }
}
