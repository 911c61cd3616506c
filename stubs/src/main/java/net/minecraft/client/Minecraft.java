// Stand-in for Minecraft's Minecraft: the client.
package net.minecraft.client;

import java.util.function.Consumer;

import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.Gui;
import net.minecraft.client.gui.screens.inventory.EnchantmentScreen;
import net.minecraft.client.multiplayer.ServerData;
import net.minecraft.client.server.IntegratedServer;
import net.minecraft.client.sounds.SoundManager;
import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.common.ClientboundCustomPayloadPacket;
import net.minecraft.network.protocol.game.ClientboundSystemChatPacket;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.inventory.EnchantmentMenu;
import net.minecraft.world.level.Level;

/** The client: a 480 by 270 GUI (frames at 2 pixels each), the local player, its single-player server. */
public class Minecraft {
    public static final int WIDTH = 480;
    public static final int HEIGHT = 270;
    public static final int SCALE = 2;
    private static Minecraft instance;
    public final Gui gui = new Gui(this);
    public final Font font = new Font();
    public ServerPlayer player;
    public Level level;
    private IntegratedServer singleplayerServer;
    private final SoundManager soundManager = new SoundManager();

    public Minecraft() {
        instance = this;
    }

    public static Minecraft getInstance() {
        return instance;
    }

    /** Joins a started server as the local player; its payloads reach the client's receivers, chat the console. */
    public void joinWorld(IntegratedServer server, String name) {
        singleplayerServer = server;
        player = server.addPlayer(name, ClientPlayNetworking.getGlobalReceivers());
        level = player.level();
        Consumer<Packet<?>> client = packet -> {
            if (packet instanceof ClientboundCustomPayloadPacket custom) {
                ClientPlayNetworking.receive(custom.payload());
            } else if (packet instanceof ClientboundSystemChatPacket chat) {
                System.out.println("[chat] " + chat.content().getString());
            }
        };
        player.connection.sentPackets().forEach(client); // sent while joining
        player.connection.setClient(client);
    }

    /** One tick: the server (unless paused), a screen for a menu the server opened, the tick listeners. */
    public void tick() {
        singleplayerServer.tickServer();
        if (gui.screen() == null && player.containerMenu instanceof EnchantmentMenu menu) {
            gui.setScreen(new EnchantmentScreen(menu, player.getInventory(), Component.literal("Enchant")));
        }
        ClientTickEvents.END_CLIENT_TICK.invoker().onEndTick(this);
    }

    /** A pausing screen is open (always single-player here). */
    public boolean isPaused() {
        return gui.screen() != null && gui.screen().isPauseScreen();
    }

    public IntegratedServer getSingleplayerServer() {
        return singleplayerServer;
    }

    public ServerData getCurrentServer() {
        return null;
    }

    public SoundManager getSoundManager() {
        return soundManager;
    }
}
