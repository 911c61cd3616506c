// Stand-in for Minecraft's EntityArgument: a command argument naming an online player.
package net.minecraft.commands.arguments;

import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.exceptions.SimpleCommandExceptionType;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;

/** A player name; resolved against the online players when the command runs. */
public final class EntityArgument implements ArgumentType<String> {
    private static final SimpleCommandExceptionType NO_PLAYER =
            new SimpleCommandExceptionType(Component.literal("No player was found"));

    private EntityArgument() {
    }

    public static EntityArgument player() {
        return new EntityArgument();
    }

    @Override
    public String parse(StringReader reader) throws CommandSyntaxException {
        // Reads only a bare name here, unlike Minecraft, which parses target selectors such as @p
        // and UUIDs as well.
        return reader.readUnquotedString();
    }

    public static ServerPlayer getPlayer(CommandContext<CommandSourceStack> context, String name) throws CommandSyntaxException {
        ServerPlayer player = context.getSource().getServer().getPlayerList()
                .getPlayerByName(context.getArgument(name, String.class));
        if (player == null) {
            throw NO_PLAYER.create();
        }
        return player;
    }
}
