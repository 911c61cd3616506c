// Replacement for Brigadier's CommandSyntaxException: a command line error with its message and position.
package com.mojang.brigadier.exceptions;

import com.mojang.brigadier.Message;

/** Thrown when a command line cannot be parsed or a command refuses to run. */
public class CommandSyntaxException extends Exception {
    private static final int CONTEXT_LENGTH = 10;

    private final Message message;
    private final String input;
    private final int cursor;

    /** Creates an error without a position in the input. */
    public CommandSyntaxException(CommandExceptionType type, Message message) {
        this(type, message, null, -1);
    }

    /** Creates an error at the given position of the given input. */
    public CommandSyntaxException(CommandExceptionType type, Message message, String input, int cursor) {
        super(message.getString());
        this.message = message;
        this.input = input;
        this.cursor = cursor;
    }

    /** Returns the message, followed by the position and the input before it when known. */
    @Override
    public String getMessage() {
        String text = message.getString();
        if (input == null || cursor < 0) {
            return text;
        }
        int end = Math.min(input.length(), cursor);
        int start = Math.max(0, end - CONTEXT_LENGTH);
        return text + " at position " + cursor + ": " + (start > 0 ? "..." : "")
                + input.substring(start, end) + "<--[HERE]";
    }
}
