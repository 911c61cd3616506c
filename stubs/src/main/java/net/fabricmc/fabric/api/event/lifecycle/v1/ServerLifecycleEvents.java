// Stand-in for Fabric API's ServerLifecycleEvents: server start, stop, save and data-pack reload.
package net.fabricmc.fabric.api.event.lifecycle.v1;

import net.fabricmc.fabric.api.event.Event;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.packs.resources.CloseableResourceManager;

/** Server lifecycle events. */
public final class ServerLifecycleEvents {
    public static final Event<ServerStarted> SERVER_STARTED = new Event<>(listeners -> server ->
            listeners.forEach(l -> l.onServerStarted(server)));
    public static final Event<ServerStopping> SERVER_STOPPING = new Event<>(listeners -> server ->
            listeners.forEach(l -> l.onServerStopping(server)));
    public static final Event<AfterSave> AFTER_SAVE = new Event<>(listeners -> (server, flush, force) ->
            listeners.forEach(l -> l.onAfterSave(server, flush, force)));
    public static final Event<EndDataPackReload> END_DATA_PACK_RELOAD = new Event<>(listeners -> (server, manager, success) ->
            listeners.forEach(l -> l.endDataPackReload(server, manager, success)));

    private ServerLifecycleEvents() {
    }

    /** After the server started. */
    public interface ServerStarted {
        void onServerStarted(MinecraftServer server);
    }

    /** When the server begins to stop. */
    public interface ServerStopping {
        void onServerStopping(MinecraftServer server);
    }

    /** After the world was saved. */
    public interface AfterSave {
        void onAfterSave(MinecraftServer server, boolean flush, boolean force);
    }

    /** After data packs were reloaded. */
    public interface EndDataPackReload {
        void endDataPackReload(MinecraftServer server, CloseableResourceManager resourceManager, boolean success);
    }
}
