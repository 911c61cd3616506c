// Replacement for Brigadier's DynamicCommandExceptionType: a command error whose message depends on one value.
package com.mojang.brigadier.exceptions;

import com.mojang.brigadier.Message;
import com.mojang.brigadier.StringReader;
import java.util.function.Function;

/** A command error whose message is made from one value. */
public class DynamicCommandExceptionType implements CommandExceptionType {
    private final Function<Object, Message> function;

    /** Creates the error kind with the function that builds its message. */
    public DynamicCommandExceptionType(Function<Object, Message> function) {
        this.function = function;
    }

    /** Creates an exception for the given value, without a position. */
    public CommandSyntaxException create(Object arg) {
        return new CommandSyntaxException(this, function.apply(arg));
    }

    /** Creates an exception for the given value at the reader's cursor. */
    public CommandSyntaxException createWithContext(StringReader reader, Object arg) {
        return new CommandSyntaxException(this, function.apply(arg), reader.getString(), reader.getCursor());
    }
}
