// Stand-in for Fabric API's ClientPlayNetworking.
package net.fabricmc.fabric.api.client.networking.v1;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.Identifier;

/** Payload receivers by channel. */
public final class ClientPlayNetworking {
    private static final Map<Identifier, PlayPayloadHandler<?>> RECEIVERS = new HashMap<>();

    private ClientPlayNetworking() {
    }

    public static <T extends CustomPacketPayload> void registerGlobalReceiver(CustomPacketPayload.Type<T> type,
            PlayPayloadHandler<T> handler) {
        RECEIVERS.put(type.id(), handler);
    }

    /** The channels received, which the client announces on joining. */
    public static Set<Identifier> getGlobalReceivers() {
        return RECEIVERS.keySet();
    }

    /** Hands a payload from the server to its channel's receiver. */
    @SuppressWarnings("unchecked")
    public static <T extends CustomPacketPayload> void receive(T payload) {
        ((PlayPayloadHandler<T>) RECEIVERS.get(payload.type().id())).receive(payload, null);
    }

    public interface PlayPayloadHandler<T> {
        void receive(T payload, Context context);
    }

    public interface Context {
    }
}
