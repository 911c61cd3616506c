// Stand-in for Minecraft's ClientboundBossEventPacket: shows, updates or removes a boss bar.
package net.minecraft.network.protocol.game;

import java.util.UUID;

import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.Packet;

/** A boss bar's state, or its removal. */
public record ClientboundBossEventPacket(UUID id, Component name, float progress, boolean remove) implements Packet<Object> {
}
