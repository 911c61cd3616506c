// Stand-in for Minecraft's CustomPacketPayload: a mod's own packet, named by its type.
package net.minecraft.network.protocol.common.custom;

import net.minecraft.resources.Identifier;

/** A mod packet. */
public interface CustomPacketPayload {
    Type<? extends CustomPacketPayload> type();

    /** A payload's channel id. */
    record Type<T extends CustomPacketPayload>(Identifier id) {
    }
}
