/*
 * A network payload for journal sync, registered under the journal_sync id. Its codec writes the
 * record's fields in a fixed order, and sender and receiver must both use this same codec.
 */
package torrivel.net;

import torrivel.TorriVel;
import torrivel.journal.JournalEntry;

import java.util.List;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;

/**
 * Carries journal entries to the client, together with the cycle and the
 * optional seed; {@code full} marks a complete sync.
 */
public record JournalSyncPayload(boolean full, long cycle, boolean hasSeed, long seed,
                                 List<JournalEntry> entries) implements CustomPacketPayload {

    public static final Type<JournalSyncPayload> TYPE = new Type<>(TorriVel.id("journal_sync"));

    /**
     * The encoding order is: full as a boolean, cycle as a variable-length long, hasSeed as a
     * boolean, seed as a fixed eight-byte long, then entries as a count-prefixed list. The seed is
     * written even when hasSeed is false, so the reader always consumes it.
     */
    public static final StreamCodec<RegistryFriendlyByteBuf, JournalSyncPayload> CODEC = StreamCodec.composite(
            ByteBufCodecs.BOOL, JournalSyncPayload::full,
            ByteBufCodecs.VAR_LONG, JournalSyncPayload::cycle,
            ByteBufCodecs.BOOL, JournalSyncPayload::hasSeed,
            ByteBufCodecs.LONG, JournalSyncPayload::seed,
            JournalEntry.STREAM_CODEC.apply(ByteBufCodecs.list()), JournalSyncPayload::entries,
            JournalSyncPayload::new);

    @Override
    public Type<? extends CustomPacketPayload> type() {
        // Links this payload to the codec registered under the same TYPE.
        return TYPE;
    }
}
