// Stand-in for Minecraft's TrialSpawner: the spawning logic of a trial spawner block.
package net.minecraft.world.level.block.entity.trialspawner;

/** A trial spawner: its state and whether it is ominous. */
public class TrialSpawner {
    private final TrialSpawnerStateData data = new TrialSpawnerStateData();
    private boolean ominous;

    public TrialSpawnerStateData getStateData() {
        return data;
    }

    public boolean isOminous() {
        return ominous;
    }

    public void setOminous(boolean ominous) {
        this.ominous = ominous;
    }

    /** Tells clients the state changed. */
    public void markUpdated() {
    }
}
