// Replacement for Brigadier's SimpleCommandExceptionType: a command error with a fixed message.
package com.mojang.brigadier.exceptions;

import com.mojang.brigadier.Message;
import com.mojang.brigadier.StringReader;

/** A command error whose message never changes. */
public class SimpleCommandExceptionType implements CommandExceptionType {
    private final Message message;

    /** Creates the error kind with its message. */
    public SimpleCommandExceptionType(Message message) {
        this.message = message;
    }

    /** Creates an exception without a position. */
    public CommandSyntaxException create() {
        return new CommandSyntaxException(this, message);
    }

    /** Creates an exception at the reader's cursor. */
    public CommandSyntaxException createWithContext(StringReader reader) {
        return new CommandSyntaxException(this, message, reader.getString(), reader.getCursor());
    }
}
