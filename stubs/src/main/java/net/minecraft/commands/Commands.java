// Stand-in for Minecraft's Commands: the server's command dispatcher and builder helpers.
package net.minecraft.commands;

import java.util.function.Predicate;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.builder.RequiredArgumentBuilder;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import net.minecraft.network.chat.Component;

/** Holds the dispatcher and runs command lines. */
public class Commands {
    public static final int LEVEL_GAMEMASTERS = 2;

    /** Which server the commands are for. */
    public enum CommandSelection {
        ALL, DEDICATED, INTEGRATED
    }

    private final CommandDispatcher<CommandSourceStack> dispatcher = new CommandDispatcher<>();

    public CommandDispatcher<CommandSourceStack> getDispatcher() {
        return dispatcher;
    }

    public static LiteralArgumentBuilder<CommandSourceStack> literal(String name) {
        return LiteralArgumentBuilder.literal(name);
    }

    public static <T> RequiredArgumentBuilder<CommandSourceStack, T> argument(String name, ArgumentType<T> type) {
        return RequiredArgumentBuilder.argument(name, type);
    }

    /** Sources with at least the given permission level. */
    public static Predicate<CommandSourceStack> hasPermission(int level) {
        return source -> source.hasPermission(level);
    }

    /** Runs a command line (a leading slash is dropped); a syntax error goes back to the source. */
    public void performPrefixedCommand(CommandSourceStack source, String command) {
        try {
            dispatcher.execute(command.startsWith("/") ? command.substring(1) : command, source);
        } catch (CommandSyntaxException e) {
            source.sendFailure(Component.literal(e.getMessage()));
        }
    }
}
