/*
 * Gives each eligible sapling a random growth delay through scheduled block ticks. plant rolls the
 * delay and may notify a nearby player, ensureScheduled re-plants eligible saplings without a
 * pending tick, and grow runs when the tick fires and reschedules if the tree fails.
 */
package torrivel.sapling;

import torrivel.core.Rng;
import torrivel.mixin.accessor.SaplingBlockAccessor;

import java.util.Locale;

import net.minecraft.ChatFormatting;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.MangrovePropaguleBlock;
import net.minecraft.world.level.block.SaplingBlock;
import net.minecraft.world.level.block.state.BlockState;

public final class SaplingTimers {
    /**
     * Delay bounds in tenths of a second, so 10 s to 30 min (200 to 36,000 ticks).
     */
    private static final int MIN_TENTHS = 100;
    private static final int MAX_TENTHS = 18_000;
    /**
     * 200 ticks is 10 seconds between growth attempts.
     */
    private static final int RETRY_TICKS = 200;
    private static final double NOTIFY_RANGE = 16.0;

    private SaplingTimers() {
    }

    /**
     * Hanging mangrove propagules are excluded, but standing ones use the timer like other
     * saplings.
     */
    public static boolean usesTimer(BlockState state) {
        return state.getBlock() instanceof SaplingBlock
                && !(state.getBlock() instanceof MangrovePropaguleBlock
                && state.getValue(MangrovePropaguleBlock.HANGING));
    }

    public static void plant(ServerLevel level, BlockPos pos, BlockState state, boolean announce) {
        int tenths = Rng.roll(MIN_TENTHS, MAX_TENTHS);
        // Tenths of a second to game ticks (20 ticks per second).
        level.scheduleTick(pos, state.getBlock(), tenths * 2);
        if (announce) {
            Player player = level.getNearestPlayer(pos.getX() + 0.5, pos.getY() + 0.5, pos.getZ() + 0.5, NOTIFY_RANGE, false);
            if (player instanceof ServerPlayer serverPlayer) {
                // For example, 1234 tenths shows "123.4s". Locale.ROOT keeps a dot as the decimal
                // separator.
                String seconds = String.format(Locale.ROOT, "%.1f", tenths / 10.0);
                serverPlayer.sendOverlayMessage(Component.literal("Sapling will grow in " + seconds + "s").withStyle(ChatFormatting.GREEN));
            }
        }
    }

    public static void ensureScheduled(ServerLevel level, BlockPos pos, BlockState state) {
        // Acts only when no tick is pending, so an existing delay is kept. The re-plant is silent.
        if (usesTimer(state) && !level.getBlockTicks().hasScheduledTick(pos, state.getBlock())) {
            plant(level, pos, state, false);
        }
    }

    public static void grow(ServerLevel level, BlockPos pos, BlockState state, RandomSource random) {
        if (!usesTimer(state)) {
            return;
        }
        SaplingBlockAccessor sapling = (SaplingBlockAccessor) state.getBlock();
        boolean grown = sapling.torriVel$getTreeGrower().growTree(level, level.getChunkSource().getGenerator(), pos, state, random);
        // Retries only if the same block is still there, so a broken or replaced sapling gets no
        // new tick.
        if (!grown && level.getBlockState(pos).is(state.getBlock())) {
            level.scheduleTick(pos, state.getBlock(), RETRY_TICKS);
        }
    }
}
