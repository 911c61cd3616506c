// Stand-in for Minecraft's SpawnerBlockEntity: a monster spawner's block entity.
package net.minecraft.world.level.block.entity;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.BaseSpawner;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.Spawner;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.ValueOutput;

/** Holds the spawner logic. */
public class SpawnerBlockEntity extends BlockEntity implements Spawner {
    /**
     * This anonymous subclass overrides nothing, while Minecraft's sends spawner events to the
     * level as block events.
     */
    private final BaseSpawner spawner = new BaseSpawner() {
    };

    public SpawnerBlockEntity(BlockPos pos, BlockState state) {
        super(pos, state);
    }

    public BaseSpawner getSpawner() {
        return spawner;
    }

    /** The spawner's tick on the server. */
    public static void serverTick(Level level, BlockPos pos, BlockState state, SpawnerBlockEntity blockEntity) {
        blockEntity.spawner.serverTick((ServerLevel) level, pos);
    }

    @Override
    public void setEntityId(EntityType<?> type, RandomSource random) {
        spawner.setEntityId(type, level, random, worldPosition);
        setChanged();
    }

    @Override
    protected void loadAdditional(ValueInput input) {
        spawner.load(level, worldPosition, input);
    }

    @Override
    protected void saveAdditional(ValueOutput output) {
        spawner.save(output);
    }
}
