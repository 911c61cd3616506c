// Stand-in for Minecraft's TrialSpawnerBlockEntity: a trial spawner's block entity.
package net.minecraft.world.level.block.entity;

import net.minecraft.core.BlockPos;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.SpawnData;
import net.minecraft.world.level.Spawner;
import net.minecraft.world.level.block.entity.trialspawner.TrialSpawner;
import net.minecraft.world.level.block.entity.trialspawner.TrialSpawnerStateData;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.ValueOutput;

/** Holds the trial spawner logic. */
public class TrialSpawnerBlockEntity extends BlockEntity implements Spawner {
    private final TrialSpawner trialSpawner = new TrialSpawner();

    public TrialSpawnerBlockEntity(BlockPos pos, BlockState state) {
        super(pos, state);
    }

    public TrialSpawner getTrialSpawner() {
        return trialSpawner;
    }

    @Override
    public void setEntityId(EntityType<?> type, RandomSource random) {
        trialSpawner.overrideEntityToSpawn(type);
        setChanged();
    }

    @Override
    protected void loadAdditional(ValueInput input) {
        trialSpawner.getStateData().apply(new TrialSpawnerStateData.Packed(input.read("spawn_data").map(SpawnData::new)));
    }

    @Override
    protected void saveAdditional(ValueOutput output) {
        // Only the next spawn data is saved; Minecraft's saves the whole state, including detected
        // players and mob counts.
        trialSpawner.getStateData().pack().nextSpawnData().ifPresent(data -> output.store("spawn_data", data.getEntityToSpawn()));
    }
}
