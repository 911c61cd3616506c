// Replacement for Brigadier's ArgumentBuilder: the fluent builder shared by literal and argument nodes.
package com.mojang.brigadier.builder;

import com.mojang.brigadier.Command;
import com.mojang.brigadier.tree.CommandNode;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

/** Builds a command node: its children, its action and its requirement. */
public abstract class ArgumentBuilder<S, T extends ArgumentBuilder<S, T>> {
    private final List<CommandNode<S>> children = new ArrayList<>();
    private Command<S> command;
    private Predicate<S> requirement = source -> true;

    /** Returns this builder as its own type. */
    protected abstract T getThis();

    /** Builds the node with everything set so far. */
    public abstract CommandNode<S> build();

    /** Adds a node that may follow this one. */
    public T then(ArgumentBuilder<S, ?> argument) {
        children.add(argument.build());
        return getThis();
    }

    /** Sets the action run when a command line ends on this node. */
    public T executes(Command<S> command) {
        this.command = command;
        return getThis();
    }

    /** Sets who may use this node; others see it as unknown. */
    public T requires(Predicate<S> requirement) {
        this.requirement = requirement;
        return getThis();
    }

    /** Returns the action set so far, or null. */
    protected Command<S> getCommand() {
        return command;
    }

    /** Returns the requirement set so far. */
    protected Predicate<S> getRequirement() {
        return requirement;
    }

    /** Adds the children gathered so far to the built node and returns it. */
    protected <N extends CommandNode<S>> N withChildren(N node) {
        children.forEach(node::addChild);
        return node;
    }
}
