// Stand-in for Minecraft's PlayerList: the players online.
package net.minecraft.server.players;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import net.minecraft.server.level.ServerPlayer;

import org.jspecify.annotations.Nullable;

/** Online players in join order. */
public class PlayerList {
    private final List<ServerPlayer> players = new ArrayList<>();

    public List<ServerPlayer> getPlayers() {
        return players;
    }

    public @Nullable ServerPlayer getPlayer(UUID id) {
        return players.stream().filter(p -> p.getUUID().equals(id)).findFirst().orElse(null);
    }

    public @Nullable ServerPlayer getPlayerByName(String name) {
        return players.stream().filter(p -> p.getGameProfile().name().equalsIgnoreCase(name)).findFirst().orElse(null);
    }
}
