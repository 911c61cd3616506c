package torrivel.core;

import java.util.Optional;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.Difficulty;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EntityTypes;
import net.minecraft.world.level.SpawnData;

import org.jspecify.annotations.Nullable;

/**
 * Shuffles the mobs of mob spawners: each spawner not set by a player draws its mob from the
 * world's mob pool, seeded by the current cycle, its dimension and its position.
 *
 * <p>Also owns the spawn condition for shuffled mobs: peaceful mode stops hostile mobs but never
 * friendly ones.</p>
 */
public final class Spawners {
    private Spawners() {
    }

    /**
     * NBT key marking a spawner whose mob was set by a player; such spawners are never shuffled.
     */
    public static final String PLAYER_SET_KEY = "global_shuffler_player_set";

    /**
     * Only spawner block entities implementing this interface are shuffled. A spawner that reports
     * being player-set keeps its own mob.
     */
    public interface PlayerSet {
        boolean torriVel$isPlayerSet();

        void torriVel$markPlayerSet();
    }

    /**
     * A mob drawn for a spawner. {@code charged} marks the extra slot beyond the pool: a charged
     * creeper.
     */
    public record MobChoice(EntityType<?> type, boolean charged) {
    }

    /**
     * The shuffled mob for the spawner at {@code pos}, or {@code null} to keep the spawner's own
     * mob: when shuffling is inactive, the mob pool is empty, or the spawner was set by a player.
     */
    public static @Nullable MobChoice mappedMob(ServerLevel level, BlockPos pos, String category) {
        if (!ShuffleState.active() || Pools.mobs.isEmpty()) {
            return null;
        }
        if (!(level.getBlockEntity(pos) instanceof PlayerSet spawner) || spawner.torriVel$isPlayerSet()) {
            return null;
        }
        // One slot beyond the pool stands for a charged creeper.
        int n = Pools.mobs.size() + 1;
        // Hashing dimension and position gives each spawner its own mob. The mob stays fixed
        // within a cycle and is redrawn when the cycle changes.
        int index = Rng.index(
                Rng.hash(ShuffleState.seed(), category, level.dimension(), pos.asLong()), n
        );
        if (index == Pools.mobs.size()) {
            return new MobChoice(EntityTypes.CREEPER, true);
        }
        return new MobChoice(Pools.mobs.get(index), false);
    }

    /**
     * Rewrites a spawner's spawn data to the shuffled mob. Returns {@code null} (spawn unchanged)
     * when there is nothing to rewrite.
     */
    public static @Nullable SpawnData remap(@Nullable SpawnData data, MobChoice choice) {
        if (data == null) {
            return null;
        }
        CompoundTag nbt = data.getEntityToSpawn();
        Optional<String> id = nbt.getString("id");
        String chosen = BuiltInRegistries.ENTITY_TYPE.getKey(choice.type()).toString();
        // Leave spawners with no stored mob, or already set to the chosen one, untouched.
        if (id.isEmpty() || (id.get().equals(chosen) && nbt.getBooleanOr("powered", false) == choice.charged())) {
            return null;
        }
        CompoundTag forged = new CompoundTag();
        forged.putString("id", chosen);
        if (choice.charged()) {
            forged.putBoolean("powered", true);
        }
        // Keeps the spawner's spawn rules and equipment; the rest of the entity's NBT is dropped.
        return new SpawnData(forged, data.getCustomSpawnRules(), data.getEquipment());
    }

    /**
     * Whether {@code type} may spawn in this world: friendly mobs always, all others unless the
     * difficulty is peaceful.
     */
    public static boolean canSpawn(EntityType<?> type, ServerLevel level) {
        return type.getCategory().isFriendly() || level.getDifficulty() != Difficulty.PEACEFUL;
    }
}
