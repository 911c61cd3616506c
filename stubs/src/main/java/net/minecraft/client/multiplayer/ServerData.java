// Stand-in for Minecraft's ServerData: a multiplayer server's entry.
package net.minecraft.client.multiplayer;

/** A server's address. */
public class ServerData {
    public String ip = "";
}
