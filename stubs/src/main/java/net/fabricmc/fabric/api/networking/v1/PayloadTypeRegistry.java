// Stand-in for Fabric API's PayloadTypeRegistry: the codec of each mod payload type.
package net.fabricmc.fabric.api.networking.v1;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.Identifier;

import org.jspecify.annotations.Nullable;

/** Payload codecs by channel, for one direction. */
public final class PayloadTypeRegistry<B> {
    private static final PayloadTypeRegistry<RegistryFriendlyByteBuf> CLIENTBOUND_PLAY = new PayloadTypeRegistry<>();

    private final Map<Identifier, StreamCodec<? super B, ? extends CustomPacketPayload>> codecs = new HashMap<>();

    private PayloadTypeRegistry() {
    }

    /** Payloads the server sends to clients while playing. */
    public static PayloadTypeRegistry<RegistryFriendlyByteBuf> clientboundPlay() {
        return CLIENTBOUND_PLAY;
    }

    public <T extends CustomPacketPayload> void register(CustomPacketPayload.Type<T> type, StreamCodec<? super B, T> codec) {
        codecs.put(type.id(), codec);
    }

    /** The codec of a channel, or null if none was registered. */
    @SuppressWarnings("unchecked")
    public <T extends CustomPacketPayload> @Nullable StreamCodec<? super B, T> codec(Identifier channel) {
        return (StreamCodec<? super B, T>) codecs.get(channel);
    }
}
