// Replacement for Brigadier's CommandDispatcher: registers command trees and parses and runs command lines.
package com.mojang.brigadier;

import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.exceptions.SimpleCommandExceptionType;
import com.mojang.brigadier.tree.CommandNode;
import com.mojang.brigadier.tree.LiteralCommandNode;
import com.mojang.brigadier.tree.RootCommandNode;
import java.util.HashMap;
import java.util.Map;

/** Holds the registered commands and runs command lines against them. */
public class CommandDispatcher<S> {
    private static final SimpleCommandExceptionType UNKNOWN_COMMAND =
            new SimpleCommandExceptionType(new LiteralMessage("Unknown or incomplete command"));
    private static final SimpleCommandExceptionType UNKNOWN_ARGUMENT =
            new SimpleCommandExceptionType(new LiteralMessage("Incorrect argument for command"));

    private final RootCommandNode<S> root = new RootCommandNode<>();

    /** Adds a command; a command with the same name gets the new children merged in. */
    public LiteralCommandNode<S> register(LiteralArgumentBuilder<S> command) {
        LiteralCommandNode<S> node = command.build();
        root.addChild(node);
        return node;
    }

    /** Parses a command line (without the slash) and runs it for the source, returning its result. */
    public int execute(String input, S source) throws CommandSyntaxException {
        StringReader reader = new StringReader(input);
        Map<String, Object> arguments = new HashMap<>();
        CommandNode<S> node = root;
        while (reader.canRead()) {
            if (node != root) {
                reader.skip(); // the single space before the next child
            }
            node = next(node, reader, source, arguments);
        }
        if (node.getCommand() == null) {
            throw UNKNOWN_COMMAND.createWithContext(reader);
        }
        return node.getCommand().run(new CommandContext<>(source, arguments));
    }

    /** Reads the child of the node at the cursor: words first, then arguments. */
    private CommandNode<S> next(CommandNode<S> node, StringReader reader, S source, Map<String, Object> arguments)
            throws CommandSyntaxException {
        int start = reader.getCursor();
        CommandSyntaxException argumentError = null;
        for (boolean literals : new boolean[] {true, false}) {
            for (CommandNode<S> child : node.getChildren()) {
                if ((child instanceof LiteralCommandNode) != literals || !child.canUse(source)) {
                    continue;
                }
                Map<String, Object> parsed = new HashMap<>();
                try {
                    if (child.parse(reader, parsed) && (!reader.canRead() || reader.peek() == ' ')) {
                        arguments.putAll(parsed);
                        return child;
                    }
                } catch (CommandSyntaxException e) {
                    if (argumentError == null) {
                        argumentError = e;
                    }
                }
                reader.setCursor(start);
            }
        }
        if (argumentError != null) {
            throw argumentError;
        }
        throw (node == root ? UNKNOWN_COMMAND : UNKNOWN_ARGUMENT).createWithContext(reader);
    }
}
