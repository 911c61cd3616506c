// Stand-in for Minecraft's ServerBossEvent: a boss bar shown to a set of players.
package net.minecraft.server.level;

import java.util.Collection;
import java.util.LinkedHashSet;
import java.util.Set;
import java.util.UUID;

import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.game.ClientboundBossEventPacket;
import net.minecraft.world.BossEvent;

/** A boss bar that sends its changes to its players. */
public class ServerBossEvent extends BossEvent {
    private final Set<ServerPlayer> players = new LinkedHashSet<>();

    public ServerBossEvent(UUID id, Component name, BossBarColor color, BossBarOverlay overlay) {
        super(id, name, color, overlay);
    }

    public Collection<ServerPlayer> getPlayers() {
        return players;
    }

    public void addPlayer(ServerPlayer player) {
        if (players.add(player)) {
            player.connection.send(packet(false));
        }
    }

    public void removePlayer(ServerPlayer player) {
        if (players.remove(player)) {
            player.connection.send(packet(true));
        }
    }

    public void removeAllPlayers() {
        for (ServerPlayer player : Set.copyOf(players)) {
            removePlayer(player);
        }
    }

    @Override
    public void setName(Component name) {
        super.setName(name);
        // Like setProgress below, this sends the full bar on every call, even when nothing
        // changed; Minecraft's sends only the changed field, and only when it differs.
        players.forEach(player -> player.connection.send(packet(false)));
    }

    @Override
    public void setProgress(float progress) {
        super.setProgress(progress);
        players.forEach(player -> player.connection.send(packet(false)));
    }

    private ClientboundBossEventPacket packet(boolean remove) {
        return new ClientboundBossEventPacket(getId(), name, progress, remove);
    }
}
