// Stand-in for Minecraft's TrialSpawner: the spawning logic of a trial spawner block.
package net.minecraft.world.level.block.entity.trialspawner;

import java.util.Optional;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntitySpawnReason;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.SpawnPlacements;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.SpawnData;
import net.minecraft.world.level.storage.loot.BuiltInLootTables;
import net.minecraft.world.level.storage.loot.LootParams;
import net.minecraft.world.level.storage.loot.LootTable;

/** A trial spawner: with players within 14 blocks it spawns two mobs; once both are gone, a reward per player. */
public class TrialSpawner {
    private final TrialSpawnerStateData data = new TrialSpawnerStateData();
    private boolean ominous;

    public TrialSpawnerStateData getStateData() {
        return data;
    }

    public boolean isOminous() {
        return ominous;
    }

    /** Tells clients the state changed. */
    public void markUpdated() {
    }

    public void overrideEntityToSpawn(EntityType<?> type) {
        data.nextSpawnData = Optional.of(SpawnData.of(type));
        markUpdated();
    }

    public void tickServer(ServerLevel level, BlockPos pos, boolean ominous) {
        this.ominous = ominous;
        level.players().stream().filter(player -> player.position().distanceToSqr(pos.getCenter()) < 14 * 14)
                .forEach(player -> data.detectedPlayers.add(player.getUUID()));
        data.currentMobs.removeIf(Entity::isRemoved);
        if (data.detectedPlayers.isEmpty()) {
            return;
        }
        // Two mobs in all, one per tick; Minecraft's spawner takes its mob counts and spawn delay
        // from its configuration.
        if (data.totalMobsSpawned < 2) {
            spawnMob(level, pos).ifPresent(data.currentMobs::add);
        } else if (data.currentMobs.isEmpty()) {
            data.detectedPlayers.forEach(id -> ejectReward(level, pos, ominous
                    ? BuiltInLootTables.SPAWNER_OMINOUS_TRIAL_CHAMBER_CONSUMABLES : BuiltInLootTables.SPAWNER_TRIAL_CHAMBER_CONSUMABLES));
            data.detectedPlayers.clear();
            // Starts over at once, unlike Minecraft's spawner, which goes into a cooldown after
            // ejecting rewards.
            data.totalMobsSpawned = 0;
        }
    }

    /** Spawns the next mob east of the spawner, where the spawn rules allow it. */
    private Optional<Mob> spawnMob(ServerLevel level, BlockPos pos) {
        // Minecraft picks a random spot within the spawn range, not a fixed line east.
        BlockPos spot = pos.offset(1 + data.totalMobsSpawned, 0, 0);
        EntityType<?> type = EntityType.by(data.getOrCreateNextSpawnData(this, level.getRandom()).getEntityToSpawn()).orElse(null);
        if (type == null || !SpawnPlacements.checkSpawnRules(type, level, EntitySpawnReason.TRIAL_SPAWNER, spot, level.getRandom())
                || !(type.create(level, EntitySpawnReason.TRIAL_SPAWNER) instanceof Mob mob)) {
            return Optional.empty();
        }
        mob.setPos(spot.getX() + 0.5, spot.getY(), spot.getZ() + 0.5);
        data.totalMobsSpawned++;
        return level.tryAddFreshEntityWithPassengers(mob) ? Optional.of(mob) : Optional.empty();
    }

    /** Drops the rolled reward on top of the spawner. */
    private void ejectReward(ServerLevel level, BlockPos pos, ResourceKey<LootTable> table) {
        for (ItemStack stack : level.getServer().reloadableRegistries().getLootTable(table).getRandomItems(new LootParams.Builder(level).create())) {
            level.addFreshEntity(new ItemEntity(level, pos.getX() + 0.5, pos.getY() + 1.2, pos.getZ() + 0.5, stack));
        }
    }
}
