// Stand-in for Minecraft's ClientboundCustomPayloadPacket: a mod payload sent to the client.
package net.minecraft.network.protocol.common;

import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;

/** Carries one payload. */
public record ClientboundCustomPayloadPacket(CustomPacketPayload payload) implements Packet<Object> {
}
