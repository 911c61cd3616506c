// Stand-in for Minecraft's ServerPlayer: a player on the server, with its connection.
package net.minecraft.server.level;

import java.util.Collection;
import java.util.Set;

import com.mojang.authlib.GameProfile;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.game.ClientboundMerchantOffersPacket;
import net.minecraft.network.protocol.game.ClientboundSystemChatPacket;
import net.minecraft.resources.Identifier;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.network.ServerGamePacketListenerImpl;
import net.minecraft.stats.ServerRecipeBook;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.crafting.RecipeHolder;
import net.minecraft.world.item.trading.MerchantOffers;

/** A player on the server. */
public class ServerPlayer extends Player {
    public ServerGamePacketListenerImpl connection;
    private final MinecraftServer server;
    private final ServerRecipeBook recipeBook = new ServerRecipeBook();
    private int permissionLevel = 4;

    /** A player whose client accepts the given payload channels (none without the client mod). */
    public ServerPlayer(MinecraftServer server, ServerLevel level, GameProfile profile, Set<Identifier> channels) {
        super(level, profile);
        this.server = server;
        this.connection = new ServerGamePacketListenerImpl(this, channels);
    }

    @Override
    public ServerLevel level() {
        return (ServerLevel) level;
    }

    public MinecraftServer getServer() {
        return server;
    }

    public ServerRecipeBook getRecipeBook() {
        return recipeBook;
    }

    /** Unlocks recipes in the player's recipe book; returns how many were new. */
    public int awardRecipes(Collection<RecipeHolder<?>> recipes) {
        return recipeBook.addRecipes(recipes, this);
    }

    @Override
    public void sendSystemMessage(Component message) {
        connection.send(new ClientboundSystemChatPacket(message, false));
    }

    /** Shows a message above the hotbar. */
    public void sendOverlayMessage(Component message) {
        connection.send(new ClientboundSystemChatPacket(message, true));
    }

    /** Sends the offers an open trade screen shows. */
    public void sendMerchantOffers(int containerId, MerchantOffers offers, int level, int xp, boolean showProgress,
                                   boolean canRestock) {
        connection.send(new ClientboundMerchantOffersPacket(containerId, offers, level, xp, showProgress, canRestock));
    }

    /** A command source for this player, with its permission level. */
    public CommandSourceStack createCommandSourceStack() {
        return new CommandSourceStack(server, this, permissionLevel);
    }

    public void setPermissionLevel(int permissionLevel) {
        this.permissionLevel = permissionLevel;
    }

    public void resetLastActionTime() {
    }
}
