// Stand-in for Minecraft's LevelTicks: the block ticks scheduled in a level.
package net.minecraft.world.level.ticks;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;

/** Scheduled ticks: position, block and the game time each is due. */
public class LevelTicks<T> {
    /** One scheduled tick. */
    public record Scheduled<T>(BlockPos pos, T type, long dueTime) {
    }

    private final List<Scheduled<T>> scheduled = new ArrayList<>();

    public void schedule(BlockPos pos, T type, long dueTime) {
        if (!hasScheduledTick(pos, type)) {
            scheduled.add(new Scheduled<>(pos, type, dueTime));
        }
    }

    public boolean hasScheduledTick(BlockPos pos, T type) {
        return scheduled.stream().anyMatch(tick -> tick.pos().equals(pos) && tick.type() == type);
    }

    /** Removes and returns the ticks due at or before {@code gameTime}. */
    public List<Scheduled<T>> takeDue(long gameTime) {
        List<Scheduled<T>> due = new ArrayList<>(scheduled.stream().filter(tick -> tick.dueTime() <= gameTime).toList());
        scheduled.removeAll(due);
        return due;
    }
}
