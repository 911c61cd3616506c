package torrivel;

import torrivel.net.JournalSyncPayload;
import torrivel.net.TimerSyncPayload;

import java.nio.file.Path;
import java.util.List;
import java.util.Set;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.loader.impl.ModEntrypoints;
import net.minecraft.network.protocol.common.ClientboundCustomPayloadPacket;
import net.minecraft.network.protocol.game.ClientboundSystemChatPacket;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;

/** Starts the stand-in server with the mod the way the server start does, once per JVM for the entrypoints. */
public final class TestServer {
    /**
     * Shared by both start methods, so the main entrypoints run only once per JVM, whichever start
     * runs first.
     */
    private static boolean initialized;

    private TestServer() {
    }

    public static MinecraftServer start(Path world) {
        // The entrypoints run before the server is created, so the mod's hooks are in place when
        // it starts.
        if (!initialized) {
            ModEntrypoints.invoke("main", ModInitializer.class, ModInitializer::onInitialize);
            initialized = true;
        }
        MinecraftServer server = new MinecraftServer(world);
        server.start();
        return server;
    }

    /** A player whose client has the mod. */
    public static ServerPlayer modPlayer(MinecraftServer server, String name) {
        // Announcing both payload ids marks the player as having the mod. An empty set gives a
        // plain player.
        return server.addPlayer(name, Set.of(TimerSyncPayload.TYPE.id(), JournalSyncPayload.TYPE.id()));
    }

    /** The payloads of a type the player received. */
    public static <T> List<T> payloads(ServerPlayer player, Class<T> type) {
        // Only custom payloads of the given type, kept in the order they were sent.
        return player.connection.sentPackets().stream()
                .filter(p -> p instanceof ClientboundCustomPayloadPacket c && type.isInstance(c.payload()))
                .map(p -> type.cast(((ClientboundCustomPayloadPacket) p).payload())).toList();
    }

    /** The chat and action-bar texts the player received. */
    public static List<String> messages(ServerPlayer player) {
        return player.connection.sentPackets().stream()
                .filter(p -> p instanceof ClientboundSystemChatPacket)
                .map(p -> ((ClientboundSystemChatPacket) p).content().getString()).toList();
    }

    /** Runs a command line as the player. */
    public static void run(ServerPlayer player, String command) {
        // Runs with the player's own command source, so the player's permission level applies.
        player.getServer().getCommands().performPrefixedCommand(player.createCommandSourceStack(), command);
    }

    /** Starts a server made by the caller (the client's integrated server) the same way. */
    public static <S extends MinecraftServer> S start(S server) {
        // Uses the same flag as start(Path), so the entrypoints never run twice.
        if (!initialized) {
            ModEntrypoints.invoke("main", ModInitializer.class, ModInitializer::onInitialize);
            initialized = true;
        }
        server.start();
        return server;
    }
}
