// Replacement for Brigadier's LiteralMessage: a message made of a fixed string.
package com.mojang.brigadier;

/** A message holding a fixed string. */
public class LiteralMessage implements Message {
    private final String string;

    /** Creates a message with the given text. */
    public LiteralMessage(String string) {
        this.string = string;
    }

    @Override
    public String getString() {
        return string;
    }

    @Override
    public String toString() {
        return string;
    }
}
