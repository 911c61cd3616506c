/*
 * Sets up the server side of the shuffler mod by wiring its parts to Fabric lifecycle, tick,
 * connection and command events. It registers the two clientbound payload types, then routes
 * server start, stop, save and datapack reload to ShuffleState, Pools and RecipeShuffler. Per-tick
 * work runs only while ShuffleState reports active. Joining players get the current state and full
 * journal, and leaving players are dropped from per-player tracking. The torrivel operator command
 * reads the cycle and countdown, forces a reshuffle, or sets the remaining time.
 */
package torrivel;

import com.mojang.brigadier.arguments.DoubleArgumentType;

import torrivel.compass.TrackingCompass;
import torrivel.core.FallbackTimerBar;
import torrivel.core.Pools;
import torrivel.core.ShuffleState;
import torrivel.journal.Journal;
import torrivel.journal.JournalCommand;
import torrivel.loot.StructureLootChests;
import torrivel.net.JournalSyncPayload;
import torrivel.net.TimerSyncPayload;
import torrivel.recipe.RecipeShuffler;

import java.util.Locale;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerLifecycleEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;
import net.fabricmc.fabric.api.networking.v1.ServerPlayConnectionEvents;
import net.minecraft.commands.Commands;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class TorriVel implements ModInitializer {
	public static final String MOD_ID = "global-shuffler";
	public static final Logger LOGGER = LoggerFactory.getLogger(MOD_ID);

	/** How often the recipe inventory scanner runs, in ticks. */
	private static final int RECIPE_SCAN_INTERVAL_TICKS = 10;

	@Override
	public void onInitialize() {
		// Both payload types are registered before any handler below can send them to a client.
		PayloadTypeRegistry.clientboundPlay().register(TimerSyncPayload.TYPE, TimerSyncPayload.CODEC);
		PayloadTypeRegistry.clientboundPlay().register(JournalSyncPayload.TYPE, JournalSyncPayload.CODEC);

		// Tracking compass
		TrackingCompass.register();

		// Shuffler lifecycle
		ServerLifecycleEvents.SERVER_STARTED.register(ShuffleState::onServerStarted);
		ServerLifecycleEvents.SERVER_STOPPING.register(ShuffleState::onServerStopping);
		ServerLifecycleEvents.AFTER_SAVE.register((server, flush, force) -> ShuffleState.save(server));
		// Pools and recipes are rebuilt only after a reload that succeeded and while the shuffler
		// is active.
		ServerLifecycleEvents.END_DATA_PACK_RELOAD.register((server, resourceManager, success) -> {
			if (success && ShuffleState.active()) {
				// After a successful datapack reload, rebuild every derived pool.
				Pools.rebuild(server);
				RecipeShuffler.refresh(server, false);
			}
		});

		ServerTickEvents.END_SERVER_TICK.register(server -> {
			// An inactive shuffler skips all per-tick work, including the recipe inventory scan.
			if (!ShuffleState.active()) {
				return;
			}
			ShuffleState.tick(server);
			TrackingCompass.tick(server);
			Journal.flush(server);
			// Periodically scan every player's inventory for the recipe shuffler.
			if (server.getTickCount() % RECIPE_SCAN_INTERVAL_TICKS == 0) {
				for (ServerPlayer player : server.getPlayerList().getPlayers()) {
					RecipeShuffler.scanInventory(player);
				}
			}
		});

		// Keep joining players in sync
		ServerPlayConnectionEvents.JOIN.register((handler, sender, server) -> {
			// A joining player gets the current shuffle state and the whole journal, not just
			// later updates.
			ShuffleState.sendTo(handler.player);
			Journal.sendFull(handler.player);
		});

		ServerPlayConnectionEvents.DISCONNECT.register((handler, server) -> {
			// Per-player recipe tracking and fallback bars are dropped on disconnect.
			RecipeShuffler.forget(handler.player);
			FallbackTimerBar.remove(handler.player);
		});

		// Commands
		registerCommands();

		LOGGER.info("Global Shuffler loaded: the world reshuffles every 3600 seconds");
	}

	/**
	 * Each subcommand group is registered through its own callback; all of them share the same
	 * dispatcher.
	 */
	private static void registerCommands() {
		CommandRegistrationCallback.EVENT.register((dispatcher, registryAccess, environment) ->
				TrackingCompass.registerCommand(dispatcher));

		CommandRegistrationCallback.EVENT.register((dispatcher, registryAccess, environment) ->
				StructureLootChests.registerCommand(dispatcher));

		CommandRegistrationCallback.EVENT.register((dispatcher, registryAccess, environment) ->
				JournalCommand.register(dispatcher));

		CommandRegistrationCallback.EVENT.register((dispatcher, registryAccess, environment) ->
				dispatcher.register(Commands.literal("torrivel").requires(Commands.hasPermission(Commands.LEVEL_GAMEMASTERS))
						.then(Commands.literal("status").executes(context -> {
							long ms = ShuffleState.remainingMillis();
							// Formats milliseconds as minutes, seconds and milliseconds, for
							// example 125042 ms gives "2:05.042"; the false flag keeps the reply
							// from being broadcast to other operators.
							context.getSource().sendSuccess(
									() -> Component.literal(String.format(Locale.ROOT,
											"Cycle %d, next reshuffle in %d:%02d.%03d",
											ShuffleState.cycle(), ms / 60000, ms / 1000 % 60, ms % 1000)),
									false);
							return 1;
						}))
						.then(Commands.literal("reshuffle").executes(context -> {
							MinecraftServer server = context.getSource().getServer();
							// The countdown is reset to a full cycle before reshuffling, so the
							// forced reshuffle starts a fresh interval.
							ShuffleState.setRemaining(server, ShuffleState.CYCLE_NANOS);
							ShuffleState.reshuffle(server);
							context.getSource().sendSuccess(
									() -> Component.literal("World reshuffled (cycle " + ShuffleState.cycle() + ")"),
									true);
							return 1;
						}))
						.then(Commands.literal("timer").then(Commands.argument("seconds", DoubleArgumentType.doubleArg(0.001, 3600))
								.executes(context -> {
									double seconds = DoubleArgumentType.getDouble(context, "seconds");
									// Seconds become nanoseconds, for example 1.5 gives
									// 1500000000, and the argument is limited to 0.001 through
									// 3600 seconds.
									ShuffleState.setRemaining(context.getSource().getServer(), (long) (seconds * 1e9));
									context.getSource().sendSuccess(
											() -> Component.literal("Next reshuffle in " + seconds + "s"), true);
									return 1;
								})))));
	}

	/**
	 * Builds an identifier in the mod's namespace, for example id("reshuffle_timer") for the HUD
	 * element.
	 */
	public static Identifier id(String path) {
		return Identifier.fromNamespaceAndPath(MOD_ID, path);
	}
}
