/*
 * A network payload for the shuffle timer, registered under the timer_sync id and encoded in a
 * fixed field order.
 */
package torrivel.net;

import torrivel.TorriVel;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;

/**
 * Carries the shuffle timer's remaining time, the current cycle and whether a
 * reshuffle just happened.
 */
public record TimerSyncPayload(long remainingMillis, long cycle, boolean reshuffled) implements CustomPacketPayload {

    public static final Type<TimerSyncPayload> TYPE = new Type<>(TorriVel.id("timer_sync"));

    /**
     * remainingMillis and cycle are written as variable-length longs, so small values take few
     * bytes. reshuffled follows as a single boolean.
     */
    public static final StreamCodec<RegistryFriendlyByteBuf, TimerSyncPayload> CODEC = StreamCodec.composite(
            ByteBufCodecs.VAR_LONG, TimerSyncPayload::remainingMillis,
            ByteBufCodecs.VAR_LONG, TimerSyncPayload::cycle,
            ByteBufCodecs.BOOL, TimerSyncPayload::reshuffled,
            TimerSyncPayload::new);

    @Override
    public Type<? extends CustomPacketPayload> type() {
        // Links this payload to the codec registered under the same TYPE.
        return TYPE;
    }
}
