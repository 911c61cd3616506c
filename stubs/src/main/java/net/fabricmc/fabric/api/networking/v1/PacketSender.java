// Stand-in for Fabric API's PacketSender: sends payloads to one connection.
package net.fabricmc.fabric.api.networking.v1;

/** Sends payloads to the joining player; the mod sends through ServerPlayNetworking instead. */
public interface PacketSender {
}
