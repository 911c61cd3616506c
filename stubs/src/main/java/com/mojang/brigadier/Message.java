// Replacement for Brigadier's Message: a text that a command error or feedback carries.
package com.mojang.brigadier;

/** A piece of text shown to whoever ran a command. */
public interface Message {
    /** Returns the plain text of this message. */
    String getString();
}
