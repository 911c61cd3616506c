// Stand-in for Minecraft's IntegratedServer: the single-player server.
package net.minecraft.client.server;

import java.nio.file.Path;

import net.minecraft.client.Minecraft;
import net.minecraft.server.MinecraftServer;

/** A server in the client that skips its ticks while the client is paused. */
public class IntegratedServer extends MinecraftServer {
    public IntegratedServer(Path worldDir) {
        super(worldDir);
    }

    @Override
    public void tickServer() {
        if (!isPaused()) {
            super.tickServer();
        }
    }

    @Override
    public boolean isPaused() {
        return Minecraft.getInstance().isPaused();
    }
}
