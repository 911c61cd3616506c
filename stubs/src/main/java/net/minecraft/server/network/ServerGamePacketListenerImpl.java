// Stand-in for Minecraft's ServerGamePacketListenerImpl: a player's connection, seen from the server.
package net.minecraft.server.network;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.function.Consumer;

import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.PacketUtils;
import net.minecraft.network.protocol.game.ClientboundBossEventPacket;
import net.minecraft.network.protocol.game.ClientboundSystemChatPacket;
import net.minecraft.network.protocol.game.ServerboundPlaceRecipePacket;
import net.minecraft.resources.Identifier;
import net.minecraft.server.level.ServerPlayer;

/**
 * The server's end of a player's connection. What it sends goes to the player's client, if one is attached;
 * otherwise messages are echoed to the console so a user can follow along.
 */
public class ServerGamePacketListenerImpl {
    public final ServerPlayer player;
    private final Set<Identifier> channels;
    private final List<Packet<?>> sent = new ArrayList<>();
    private Consumer<Packet<?>> client;
    private long lastBossEcho;
    private String lastBossShape = "";

    /** A connection whose client accepts the payload channels named. */
    public ServerGamePacketListenerImpl(ServerPlayer player, Set<Identifier> channels) {
        this.player = player;
        this.channels = channels;
        this.client = this::echo;
    }

    /** Whether the client accepts payloads on the channel. */
    public boolean accepts(Identifier channel) {
        return channels.contains(channel);
    }

    /** Hands every packet sent from now on to the given client. */
    public void setClient(Consumer<Packet<?>> client) {
        this.client = client;
    }

    public void send(Packet<?> packet) {
        sent.add(packet);
        client.accept(packet);
    }

    /** Every packet sent so far, in order. */
    public List<Packet<?>> sentPackets() {
        return sent;
    }

    private void echo(Packet<?> packet) {
        if (packet instanceof ClientboundSystemChatPacket chat) {
            System.out.println("[" + player.getGameProfile().name() + (chat.overlay() ? " action bar] " : " chat] ")
                    + chat.content().getString());
        } else if (packet instanceof ClientboundBossEventPacket boss && !boss.remove() && !boss.name().getString().isEmpty()) {
            // A countdown changes every tick: echo it once a second, but a new kind of title at once.
            String title = boss.name().getString();
            String shape = title.replaceAll("[0-9]", "");
            if (!shape.equals(lastBossShape) || System.currentTimeMillis() - lastBossEcho >= 1000) {
                lastBossEcho = System.currentTimeMillis();
                lastBossShape = shape;
                System.out.println("[" + player.getGameProfile().name() + " boss bar] " + title);
            }
        }
    }

    /** Places a recipe-book display: the stand-in places only what the mod places. */
    public void handlePlaceRecipe(ServerboundPlaceRecipePacket packet) {
        PacketUtils.ensureRunningOnSameThread(packet, this, player.level());
    }
}
