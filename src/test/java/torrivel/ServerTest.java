package torrivel;

import torrivel.core.ShuffleState;

import java.nio.file.Path;

import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.io.TempDir;

/** A test against a server started in a new world folder, stopped afterwards if it still runs. */
public abstract class ServerTest {
    @TempDir protected Path world;
    protected MinecraftServer server;
    protected ServerLevel level;

    @BeforeEach
    void startServer() {
        server = TestServer.start(world);
        level = server.overworld();
    }

    @AfterEach
    void stopServer() {
        // A test that already stopped the server has turned shuffling off, so only a server that
        // is still running gets stopped here.
        if (ShuffleState.active()) {
            server.stop();
        }
    }
}
