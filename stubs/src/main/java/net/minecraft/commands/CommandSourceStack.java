// Stand-in for Minecraft's CommandSourceStack: who runs a command, with which permission.
package net.minecraft.commands;

import java.util.function.Supplier;

import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.exceptions.SimpleCommandExceptionType;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;

import org.jspecify.annotations.Nullable;

/** The console or a player running a command. */
public class CommandSourceStack {
    private static final SimpleCommandExceptionType NOT_PLAYER =
            new SimpleCommandExceptionType(Component.literal("A player is required to run this command here"));

    private final MinecraftServer server;
    private final @Nullable ServerPlayer player;
    private final int permissionLevel;

    public CommandSourceStack(MinecraftServer server, @Nullable ServerPlayer player, int permissionLevel) {
        this.server = server;
        this.player = player;
        this.permissionLevel = permissionLevel;
    }

    public MinecraftServer getServer() {
        return server;
    }

    public @Nullable ServerPlayer getPlayer() {
        return player;
    }

    public ServerPlayer getPlayerOrException() throws CommandSyntaxException {
        if (player == null) {
            throw NOT_PLAYER.create();
        }
        return player;
    }

    public boolean hasPermission(int level) {
        return permissionLevel >= level;
    }

    /** Tells the source of a success. */
    public void sendSuccess(Supplier<Component> message, boolean broadcastToAdmins) {
        // broadcastToAdmins is ignored and only the source hears the message; Minecraft's source
        // also tells the other operators when it is true.
        send(message.get());
    }

    /** Tells the source of a failure, in red. */
    public void sendFailure(Component message) {
        send(Component.empty().append(message).withStyle(ChatFormatting.RED));
    }

    private void send(Component message) {
        if (player != null) {
            player.sendSystemMessage(message);
        } else {
            System.out.println(message.getString());
        }
    }
}
