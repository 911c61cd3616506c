// Stand-in for Minecraft's VillagerData: a villager's career level.
package net.minecraft.world.entity.npc.villager;

/** The villager's level. */
public record VillagerData(int level) {
}
