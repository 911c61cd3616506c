// Replacement for Brigadier's LiteralArgumentBuilder: builds a node matching one fixed word.
package com.mojang.brigadier.builder;

import com.mojang.brigadier.tree.LiteralCommandNode;

/** Builds a node matching one fixed word. */
public class LiteralArgumentBuilder<S> extends ArgumentBuilder<S, LiteralArgumentBuilder<S>> {
    private final String literal;

    /** Creates a builder for the given word. */
    protected LiteralArgumentBuilder(String literal) {
        this.literal = literal;
    }

    /** Starts a node matching the given word. */
    public static <S> LiteralArgumentBuilder<S> literal(String name) {
        return new LiteralArgumentBuilder<>(name);
    }

    @Override
    protected LiteralArgumentBuilder<S> getThis() {
        return this;
    }

    @Override
    public LiteralCommandNode<S> build() {
        return withChildren(new LiteralCommandNode<>(literal, getCommand(), getRequirement()));
    }
}
