// Replacement for Brigadier's Command: the action run when a command line ends on a node.
package com.mojang.brigadier;

import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

/** The action of a command node; returns a result count. */
@FunctionalInterface
public interface Command<S> {
    /** The usual result of a command that succeeded once. */
    int SINGLE_SUCCESS = 1;

    /** Runs the command with the parsed arguments and source. */
    int run(CommandContext<S> context) throws CommandSyntaxException;
}
