// Stand-in for Minecraft's PacketUtils.
package net.minecraft.network.protocol;

import net.minecraft.server.level.ServerLevel;

/** Moves packet handling onto the server thread. */
public final class PacketUtils {
    private PacketUtils() {
    }

    /** Returns at once: the stand-in server handles packets on its one thread. */
    public static <T> void ensureRunningOnSameThread(Packet<T> packet, T listener, ServerLevel level) {
    }
}
