// Replacement for Brigadier's CommandNode: one node of a command tree, with its children, action and requirement.
package com.mojang.brigadier.tree;

import com.mojang.brigadier.Command;
import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Predicate;

/** A node of a command tree: a word or an argument, what it runs, who may use it, and what may follow. */
public abstract class CommandNode<S> {
    private final Map<String, CommandNode<S>> children = new LinkedHashMap<>();
    private final Predicate<S> requirement;
    private Command<S> command;

    /** Creates a node with its action (or null) and its requirement. */
    protected CommandNode(Command<S> command, Predicate<S> requirement) {
        this.command = command;
        this.requirement = requirement;
    }

    /** Returns the node's name: the word itself or the argument's name. */
    public abstract String getName();

    /**
     * Reads this node's part at the reader's cursor, putting any argument value into the map.
     * Returns false when the input is not this node's word; throws when an argument value is bad.
     */
    public abstract boolean parse(StringReader reader, Map<String, Object> arguments) throws CommandSyntaxException;

    /** Returns the action run when a command line ends here, or null. */
    public Command<S> getCommand() {
        return command;
    }

    /** Tells whether the source may use this node. */
    public boolean canUse(S source) {
        return requirement.test(source);
    }

    /** Returns the nodes that may follow this one, in the order they were added. */
    public Collection<CommandNode<S>> getChildren() {
        return children.values();
    }

    /** Adds a child; a child with the same name is merged into the existing one. */
    public void addChild(CommandNode<S> node) {
        CommandNode<S> existing = children.get(node.getName());
        if (existing == null) {
            children.put(node.getName(), node);
            return;
        }
        if (node.command != null) {
            existing.command = node.command;
        }
        for (CommandNode<S> grandchild : node.getChildren()) {
            existing.addChild(grandchild);
        }
    }
}
