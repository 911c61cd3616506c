// Stand-in for Minecraft's ServerLevel: a level on the server, with scheduled block ticks.
package net.minecraft.server.level;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.crafting.RecipeManager;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.ServerLevelAccessor;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.ticks.LevelTicks;

/** A server level. */
public class ServerLevel extends Level implements ServerLevelAccessor {
    private final MinecraftServer server;
    private final long seed;
    private final LevelTicks<Block> blockTicks = new LevelTicks<>();
    private final ServerChunkCache chunkSource = new ServerChunkCache();

    public ServerLevel(MinecraftServer server, ResourceKey<Level> dimension, long seed) {
        super(dimension);
        this.server = server;
        this.seed = seed;
    }

    @Override
    public MinecraftServer getServer() {
        return server;
    }

    public long getSeed() {
        return seed;
    }

    @Override
    public List<ServerPlayer> players() {
        return server.getPlayerList().getPlayers().stream().filter(player -> player.level() == this).toList();
    }

    /** Schedules a tick of {@code block} at {@code pos} in {@code delay} game ticks. */
    public void scheduleTick(BlockPos pos, Block block, int delay) {
        blockTicks.schedule(pos, block, gameTime + delay);
    }

    public LevelTicks<Block> getBlockTicks() {
        return blockTicks;
    }

    public ServerChunkCache getChunkSource() {
        return chunkSource;
    }

    /** One game tick: due block ticks run (while the block is still there), then entities tick. */
    public void tick() {
        // Only block ticks and entities run here; Minecraft's tick also runs fluid ticks, weather,
        // daylight and chunks.
        gameTime++;
        for (LevelTicks.Scheduled<Block> due : blockTicks.takeDue(gameTime)) {
            if (getBlockState(due.pos()).is(due.type())) {
                getBlockState(due.pos()).tick(this, due.pos(), random);
            }
        }
        for (Entity entity : getAllEntities()) {
            entity.tick();
        }
    }

    /** The recipes. */
    public RecipeManager recipeAccess() {
        return server.getRecipeManager();
    }

    @Override
    public ServerLevel getLevel() {
        return this;
    }

    /** Adds an entity and its passengers; the stand-in's have none. */
    public boolean tryAddFreshEntityWithPassengers(Entity entity) {
        return addFreshEntity(entity);
    }
}
