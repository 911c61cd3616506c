/*
 * Client setup for the shuffler mod. It routes the timer and journal payloads to ReshuffleHud and
 * ClientJournal and clears both on disconnect. It binds the journal key, adds a journal button to
 * the pause menu, and places the reshuffle HUD band after the armor bar with a height that the
 * band reports itself. It also adds the tracking compass and the structure loot chests to creative
 * tabs.
 */
package torrivel.client;

import torrivel.TorriVel;
import torrivel.client.journal.ClientJournal;
import torrivel.client.journal.JournalKeys;
import torrivel.client.journal.JournalScreen;
import torrivel.compass.TrackingCompass;
import torrivel.core.ShuffleState;
import torrivel.loot.StructureLootChests;
import torrivel.net.JournalSyncPayload;
import torrivel.net.TimerSyncPayload;

import java.util.List;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayConnectionEvents;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.fabricmc.fabric.api.client.rendering.v1.hud.HudElementRegistry;
import net.fabricmc.fabric.api.client.rendering.v1.hud.HudStatusBarHeightRegistry;
import net.fabricmc.fabric.api.client.rendering.v1.hud.VanillaHudElements;
import net.fabricmc.fabric.api.client.screen.v1.ScreenEvents;
import net.fabricmc.fabric.api.client.screen.v1.Screens;
import net.fabricmc.fabric.api.creativetab.v1.CreativeModeTabEvents;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.components.SpriteIconButton;
import net.minecraft.client.gui.screens.PauseScreen;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.CreativeModeTabs;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

public class TorriVelClient implements ClientModInitializer {
	private static final Component ADVANCEMENTS = Component.translatable("gui.advancements");

	@Override
	public void onInitializeClient() {
		ClientPlayNetworking.registerGlobalReceiver(TimerSyncPayload.TYPE, (payload, context) -> ReshuffleHud.onSync(payload));

		ClientPlayNetworking.registerGlobalReceiver(JournalSyncPayload.TYPE, (payload, context) -> ClientJournal.onSync(payload));

		ClientPlayConnectionEvents.DISCONNECT.register((handler, client) -> {
			// Clearing both views keeps a later server from showing stale timer or journal data.
			ReshuffleHud.reset();
			ClientJournal.reset();
		});

		// Open Journal keybind
		JournalKeys.register();
		ClientTickEvents.END_CLIENT_TICK.register(client -> {
			if (client.isPaused()) {
				// This is called on each client tick while the game is paused.
				ShuffleState.onPausedTick();
			}
			// The loop drains every queued key press, so presses made while a screen was open are
			// used up and do not act later.
			while (JournalKeys.OPEN.consumeClick()) {
				// Only open when the player is actually in-world and no other screen
				// is currently on top.
				if (client.gui.screen() == null && client.player != null) {
					client.gui.setScreen(new JournalScreen());
				}
			}
		});

		// Journal button in the pause menu, next to the advancements button
		ScreenEvents.AFTER_INIT.register((client, screen, scaledWidth, scaledHeight) -> {
			if (screen instanceof PauseScreen) {
				addJournalButton(client, screen);
			}
		});

		// The HUD band is placed after the armor bar, and its height, 0, 11 or 22, is reserved on
		// the left status-bar stack.
		HudElementRegistry.attachElementAfter(VanillaHudElements.ARMOR_BAR, ReshuffleHud.ID, ReshuffleHud::extract);
		HudStatusBarHeightRegistry.addLeft(ReshuffleHud.ID, player -> ReshuffleHud.height());

		DurabilityTooltip.register();

		// Creative-menu entries
		CreativeModeTabEvents.modifyOutputEvent(CreativeModeTabs.TOOLS_AND_UTILITIES).register(output ->
				output.insertAfter(Items.RECOVERY_COMPASS, TrackingCompass.create()));
		CreativeModeTabEvents.modifyOutputEvent(CreativeModeTabs.FUNCTIONAL_BLOCKS).register(output ->
				output.insertAfter(Items.TRAPPED_CHEST, StructureLootChests.all().toArray(ItemStack[]::new)));
	}

	/**
	 * The advancements button is found by comparing each widget's label with the translated
	 * advancements text; if no widget matches, no journal button is added.
	 */
	private static void addJournalButton(Minecraft client, Screen screen) {
		List<AbstractWidget> widgets = Screens.getWidgets(screen);
		for (AbstractWidget widget : widgets) {
			if (widget.getMessage().equals(ADVANCEMENTS)) {
				SpriteIconButton button = SpriteIconButton
						.builder(Component.literal("Shuffle Journal"), b -> client.gui.setScreen(new JournalScreen()), true)
						.width(20)
						.sprite(TorriVel.id("journal_button"), 15, 15)
						.withTootip()
						.build();
				// The 20-pixel button sits 24 pixels to the left of the advancements button,
				// leaving a 4-pixel gap, on the same row.
				button.setX(widget.getX() - 24);
				button.setY(widget.getY());
				widgets.add(button);
				// Returns after the first match, so at most one journal button is added per init.
				return;
			}
		}
	}
}
