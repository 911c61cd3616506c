// Stand-in for Minecraft's ServerPlayer: a player on the server, with its connection.
package net.minecraft.server.level;

import java.util.Collection;
import java.util.Set;

import com.mojang.authlib.GameProfile;

import net.fabricmc.fabric.api.event.player.UseBlockCallback;
import net.fabricmc.fabric.api.event.player.UseItemCallback;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.game.ClientboundMerchantOffersPacket;
import net.minecraft.network.protocol.game.ClientboundSystemChatPacket;
import net.minecraft.resources.Identifier;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.network.ServerGamePacketListenerImpl;
import net.minecraft.stats.ServerRecipeBook;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.crafting.RecipeHolder;
import net.minecraft.world.item.trading.MerchantOffers;
import net.minecraft.world.level.block.ChestBlock;
import net.minecraft.world.phys.BlockHitResult;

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

    /** Right-click with an item in hand: Fabric's listeners, then the item. */
    public InteractionResult useItem(InteractionHand hand) {
        InteractionResult result = UseItemCallback.EVENT.invoker().interact(this, level, hand);
        return result != InteractionResult.PASS ? result : getItemInHand(hand).getItem().use(level, this, hand);
    }

    /** Right-click on a block: Fabric's listeners, the block, then a block item. */
    public InteractionResult useItemOn(InteractionHand hand, BlockHitResult hit) {
        InteractionResult result = UseBlockCallback.EVENT.invoker().interact(this, level, hand, hit);
        var state = level.getBlockState(hit.getBlockPos());
        if (result == InteractionResult.PASS && state.getBlock() instanceof ChestBlock chest) {
            result = chest.useWithoutItem(state, level, hit.getBlockPos(), this);
        }
        return result == InteractionResult.PASS && getItemInHand(hand).getItem() instanceof BlockItem item
                ? item.place(this, hand, hit) : result;
    }
}
