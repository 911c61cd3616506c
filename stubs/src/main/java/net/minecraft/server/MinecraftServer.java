// Stand-in for Minecraft's MinecraftServer: one world, its players, commands and the tick loop.
package net.minecraft.server;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Properties;
import java.util.Random;
import java.util.Set;
import java.util.UUID;

import com.mojang.authlib.GameProfile;

import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerLifecycleEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.fabricmc.fabric.api.networking.v1.ServerPlayConnectionEvents;
import net.fabricmc.fabric.api.networking.v1.PacketSender;
import net.minecraft.commands.CommandBuildContext;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.core.RegistryAccess;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.server.packs.resources.CloseableResourceManager;
import net.minecraft.resources.Identifier;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.players.PlayerList;
import net.minecraft.world.item.crafting.RecipeManager;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.storage.LevelResource;
import net.minecraft.world.level.storage.WorldData;

/**
 * A server with one level, stored in a world folder whose {@code level.properties} keeps the seed. The start
 * ({@code Main}) or a test drives it: {@link #start}, {@link #tickServer}, {@link #stop}.
 */
public class MinecraftServer {
    private final Path worldDir;
    private final ServerLevel overworld;
    private final PlayerList playerList = new PlayerList();
    private final Commands commands = new Commands();
    private final WorldData worldData = new WorldData();
    private final RecipeManager recipeManager = new RecipeManager();
    private final ReloadableServerRegistries.Holder reloadableRegistries = new ReloadableServerRegistries.Holder();
    private int tickCount;

    public MinecraftServer(Path worldDir) {
        this.worldDir = worldDir;
        this.overworld = new ServerLevel(this, Level.OVERWORLD, loadSeed(worldDir));
    }

    private static long loadSeed(Path worldDir) {
        Path file = worldDir.resolve("level.properties");
        Properties props = new Properties();
        try {
            Files.createDirectories(worldDir);
            if (Files.exists(file)) {
                try (InputStream in = Files.newInputStream(file)) {
                    props.load(in);
                }
            }
            if (!props.containsKey("seed")) {
                props.setProperty("seed", Long.toString(new Random().nextLong()));
                try (OutputStream out = Files.newOutputStream(file)) {
                    props.store(out, "World settings");
                }
            }
            return Long.parseLong(props.getProperty("seed"));
        } catch (IOException e) {
            throw new java.io.UncheckedIOException(e);
        }
    }

    /** Builds the command tree (the game's {@code /reload}, then the mods' commands) and announces the start. */
    public void start() {
        commands.getDispatcher().register(Commands.literal("reload").requires(Commands.hasPermission(Commands.LEVEL_GAMEMASTERS))
                .executes(context -> {
                    reloadResources();
                    context.getSource().sendSuccess(() -> Component.literal("Reloading!"), true);
                    return 1;
                }));
        CommandRegistrationCallback.EVENT.invoker().register(commands.getDispatcher(), new CommandBuildContext() {
        }, Commands.CommandSelection.ALL);
        ServerLifecycleEvents.SERVER_STARTED.invoker().onServerStarted(this);
    }

    /** One tick: the level, then the end-of-tick listeners. */
    public void tickServer() {
        tickCount++;
        overworld.tick();
        ServerTickEvents.END_SERVER_TICK.invoker().onEndTick(this);
    }

    /** Saves the world: the listeners save their data. */
    public void saveEverything(boolean flush, boolean force) {
        ServerLifecycleEvents.AFTER_SAVE.invoker().onAfterSave(this, flush, force);
    }

    /** Saves, then tells the listeners the server stops. */
    public void stop() {
        saveEverything(true, true);
        ServerLifecycleEvents.SERVER_STOPPING.invoker().onServerStopping(this);
    }

    /** Reloads the data packs: the built-in content stays, the listeners rebuild what derives from it. */
    public void reloadResources() {
        ServerLifecycleEvents.END_DATA_PACK_RELOAD.invoker().endDataPackReload(this, new CloseableResourceManager() {
        }, true);
    }

    /** Lets a player join: placed at the world's origin, then announced to the join listeners. */
    public ServerPlayer addPlayer(String name, Set<Identifier> channels) {
        ServerPlayer player = new ServerPlayer(this, overworld,
                new GameProfile(UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes()), name), channels);
        player.setPos(0.5, 64, 0.5);
        playerList.getPlayers().add(player);
        ServerPlayConnectionEvents.JOIN.invoker().onPlayReady(player.connection, new PacketSender() {
        }, this);
        return player;
    }

    /** A player leaves. */
    public void removePlayer(ServerPlayer player) {
        playerList.getPlayers().remove(player);
        ServerPlayConnectionEvents.DISCONNECT.invoker().onPlayDisconnect(player.connection, this);
    }

    /** The console's command source, with every permission. */
    public CommandSourceStack createCommandSourceStack() {
        return new CommandSourceStack(this, null, 4);
    }

    public int getTickCount() {
        return tickCount;
    }

    public PlayerList getPlayerList() {
        return playerList;
    }

    public ServerLevel overworld() {
        return overworld;
    }

    public Path getWorldPath(LevelResource resource) {
        return worldDir.resolve(resource.id()).normalize();
    }

    public Commands getCommands() {
        return commands;
    }

    public WorldData getWorldData() {
        return worldData;
    }

    public RecipeManager getRecipeManager() {
        return recipeManager;
    }

    public RegistryAccess registryAccess() {
        return BuiltInRegistries.ACCESS;
    }

    public ReloadableServerRegistries.Holder reloadableRegistries() {
        return reloadableRegistries;
    }

    /** Whether the game is paused; only a single-player game pauses. */
    public boolean isPaused() {
        return false;
    }
}
