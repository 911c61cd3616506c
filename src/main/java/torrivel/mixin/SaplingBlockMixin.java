/*
 * While the shuffle is active, replaces random sapling growth with timers. The game's random
 * growth step only makes sure a timer is scheduled, bone meal always succeeds and grows the
 * sapling at once, and saplings placed on the server get a timer when their state uses one. When
 * the shuffle is off the injected hooks fall through to the game's behaviour, but the added tick
 * has no such check.
 */
package torrivel.mixin;

import torrivel.core.ShuffleState;
import torrivel.sapling.SaplingTimers;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.BonemealSource;
import net.minecraft.world.level.block.SaplingBlock;
import net.minecraft.world.level.block.state.BlockState;

import org.jspecify.annotations.Nullable;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(SaplingBlock.class)
public class SaplingBlockMixin {
    @Inject(method = "advanceTree", at = @At("HEAD"), cancellable = true)
    private void torriVel$useTimer(final ServerLevel level, final BlockPos pos, final BlockState state,
            final RandomSource random, final CallbackInfo callback) {
        // Cancelling skips the game's growth stage, so growth comes only from the timer or from
        // bone meal.
        if (ShuffleState.active()) {
            SaplingTimers.ensureScheduled(level, pos, state);
            callback.cancel();
        }
    }

    @Inject(method = "isBonemealSuccess", at = @At("HEAD"), cancellable = true)
    private void torriVel$bonemealAlwaysWorks(final Level level, final RandomSource random, final BlockPos pos,
            final BlockState state, final BonemealSource source, final CallbackInfoReturnable<Boolean> callback) {
        if (ShuffleState.active()) {
            // Forcing true means every bone meal use reaches performBonemeal, which grows the
            // sapling straight away below.
            callback.setReturnValue(true);
        }
    }

    @Inject(method = "performBonemeal", at = @At("HEAD"), cancellable = true)
    private void torriVel$bonemealGrowsNow(final ServerLevel level, final RandomSource random, final BlockPos pos,
            final BlockState state, final BonemealSource source, final CallbackInfo callback) {
        if (ShuffleState.active()) {
            // The sapling grows fully at once and the game's single-stage advance is cancelled.
            SaplingTimers.grow(level, pos, state, random);
            callback.cancel();
        }
    }

    /** A sapling a player places gets its timer, told to the nearest player. */
    public void setPlacedBy(final Level level, final BlockPos pos, final BlockState state, final @Nullable LivingEntity placer,
            final ItemStack stack) {
        // Client-side calls, an inactive shuffle and states that usesTimer rejects all leave the
        // placement without a timer. With no Mixin annotation, this method and tick below are
        // added to SaplingBlock as overrides.
        if (ShuffleState.active() && level instanceof ServerLevel serverLevel && SaplingTimers.usesTimer(state)) {
            SaplingTimers.plant(serverLevel, pos, state, true);
        }
    }

    /** The scheduled tick is the timer running out: the sapling grows (the game's sapling has no scheduled tick). */
    protected void tick(final BlockState state, final ServerLevel level, final BlockPos pos, final RandomSource random) {
        // There is no shuffle check here, so any scheduled tick that reaches a sapling grows it.
        SaplingTimers.grow(level, pos, state, random);
    }
}
