// Replacement for Brigadier's LiteralCommandNode: a command tree node matching one fixed word.
package com.mojang.brigadier.tree;

import com.mojang.brigadier.Command;
import com.mojang.brigadier.StringReader;
import java.util.Map;
import java.util.function.Predicate;

/** A node matching one fixed word. */
public class LiteralCommandNode<S> extends CommandNode<S> {
    private final String literal;

    /** Creates a node for the given word, with its action (or null) and requirement. */
    public LiteralCommandNode(String literal, Command<S> command, Predicate<S> requirement) {
        super(command, requirement);
        this.literal = literal;
    }

    @Override
    public String getName() {
        return literal;
    }

    @Override
    public boolean parse(StringReader reader, Map<String, Object> arguments) {
        String remaining = reader.getRemaining();
        if (!remaining.startsWith(literal)
                || remaining.length() > literal.length() && remaining.charAt(literal.length()) != ' ') {
            return false;
        }
        reader.setCursor(reader.getCursor() + literal.length());
        return true;
    }
}
