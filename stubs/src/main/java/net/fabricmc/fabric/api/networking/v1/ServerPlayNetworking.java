// Stand-in for Fabric API's ServerPlayNetworking: sends mod payloads to players whose client has the mod.
package net.fabricmc.fabric.api.networking.v1;

import io.netty.buffer.Unpooled;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.ClientboundCustomPayloadPacket;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.server.level.ServerPlayer;

/** Server-to-client payloads. */
public final class ServerPlayNetworking {
    private ServerPlayNetworking() {
    }

    /** Whether the player's client accepts payloads of this type. */
    public static boolean canSend(ServerPlayer player, CustomPacketPayload.Type<?> type) {
        return player.connection.accepts(type.id());
    }

    /** Encodes the payload with its registered codec and sends what the client decodes from the bytes. */
    public static void send(ServerPlayer player, CustomPacketPayload payload) {
        StreamCodec<? super RegistryFriendlyByteBuf, CustomPacketPayload> codec =
                PayloadTypeRegistry.clientboundPlay().codec(payload.type().id());
        if (codec == null) {
            throw new IllegalArgumentException("Payload type not registered: " + payload.type().id());
        }
        RegistryFriendlyByteBuf buf = new RegistryFriendlyByteBuf(Unpooled.buffer(), player.getServer().registryAccess());
        codec.encode(buf, payload);
        // Fabric API sends the payload itself; this stub sends a copy decoded from its bytes.
        player.connection.send(new ClientboundCustomPayloadPacket(codec.decode(buf)));
    }
}
