// Stand-in for Minecraft's Level: blocks, block entities and entities of one dimension.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Stream;

import net.minecraft.core.BlockPos;
import net.minecraft.core.RegistryAccess;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.Difficulty;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;

import org.jspecify.annotations.Nullable;

/** A dimension's blocks and entities. Unset positions hold air. */
public abstract class Level {
    public static final ResourceKey<Level> OVERWORLD = ResourceKey.create(Registries.DIMENSION, Identifier.withDefaultNamespace("overworld"));

    private final ResourceKey<Level> dimension;
    /**
     * Blocks and block entities sit in plain maps with no chunks or height limits, so any position
     * is accepted.
     */
    private final Map<BlockPos, BlockState> blocks = new HashMap<>();
    private final Map<BlockPos, BlockEntity> blockEntities = new HashMap<>();
    protected final List<Entity> entities = new ArrayList<>();
    public final RandomSource random = RandomSource.create();
    private Difficulty difficulty = Difficulty.NORMAL;
    protected long gameTime;

    protected Level(ResourceKey<Level> dimension) {
        this.dimension = dimension;
    }

    public ResourceKey<Level> dimension() {
        return dimension;
    }

    public boolean isClientSide() {
        return false;
    }

    public @Nullable MinecraftServer getServer() {
        return null;
    }

    public long getGameTime() {
        return gameTime;
    }

    public RandomSource getRandom() {
        return random;
    }

    public Difficulty getDifficulty() {
        return difficulty;
    }

    public void setDifficulty(Difficulty difficulty) {
        this.difficulty = difficulty;
    }

    public BlockState getBlockState(BlockPos pos) {
        return blocks.getOrDefault(pos, Blocks.AIR.defaultBlockState());
    }

    /** Places a state, creating a new block entity when the block changes to one that has one. */
    public boolean setBlock(BlockPos pos, BlockState state, int flags) {
        BlockState old = getBlockState(pos);
        blocks.put(pos, state);
        // The block's placement hook runs only when the block itself changes, while the game also
        // runs it for a new state of the same block.
        if (old.getBlock() != state.getBlock()) {
            blockEntities.remove(pos);
            if (state.getBlock() instanceof EntityBlock entityBlock) {
                BlockEntity blockEntity = entityBlock.newBlockEntity(pos, state);
                blockEntity.setLevel(this);
                blockEntities.put(pos, blockEntity);
            }
            state.getBlock().onPlace(state, this, pos, old, false);
        } else if (blockEntities.get(pos) != null) {
            blockEntities.get(pos).setBlockState(state);
        }
        return true;
    }

    public boolean setBlockAndUpdate(BlockPos pos, BlockState state) {
        return setBlock(pos, state, 3);
    }

    public boolean removeBlock(BlockPos pos, boolean moving) {
        return setBlockAndUpdate(pos, Blocks.AIR.defaultBlockState());
    }

    /** Breaks a block as a player or mob does: its drops fall when {@code drop}, and air takes its place. */
    public boolean destroyBlock(BlockPos pos, boolean drop, @Nullable Entity breaker) {
        BlockState state = getBlockState(pos);
        if (state.isAir()) {
            return false;
        }
        if (drop) {
            Block.dropResources(state, this, pos, breaker, ItemStack.EMPTY);
        }
        return removeBlock(pos, false);
    }

    public @Nullable BlockEntity getBlockEntity(BlockPos pos) {
        return blockEntities.get(pos);
    }

    public boolean addFreshEntity(Entity entity) {
        entities.add(entity);
        return true;
    }

    public void removeEntity(Entity entity) {
        entities.remove(entity);
    }

    public List<Entity> getAllEntities() {
        return List.copyOf(entities);
    }

    public abstract List<? extends Player> players();

    /** The nearest player within {@code range} (any distance when negative), spectators included unless excluded. */
    public @Nullable Player getNearestPlayer(double x, double y, double z, double range, boolean creativeOnly) {
        Player nearest = null;
        double best = Double.MAX_VALUE;
        for (Player player : players()) {
            double distance = player.position().distanceToSqr(x, y, z);
            // The boolean is ignored and no player is skipped, while the game always skips
            // spectators and, when it is true, creative players too.
            if ((range < 0 || distance < range * range) && distance < best) {
                best = distance;
                nearest = player;
            }
        }
        return nearest;
    }

    /** The entities of a class, players included, within a radius. */
    public <T extends Entity> List<T> getEntitiesOfClass(Class<T> type, Vec3 center, double radius) {
        return Stream.concat(players().stream(), entities.stream())
                .filter(entity -> type.isInstance(entity) && entity.position().distanceToSqr(center) <= radius * radius)
                .map(type::cast).toList();
    }

    public RegistryAccess registryAccess() {
        return BuiltInRegistries.ACCESS;
    }

    /** Plays a sound to the players near {@code pos} but {@code except}; the stand-in's clients play no sounds. */
    public void playSound(@Nullable Player except, BlockPos pos, SoundEvent sound, SoundSource source, float volume, float pitch) {
    }
}
