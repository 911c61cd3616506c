// Replacement for Brigadier's StringReader: a cursor over a command line that reads words and numbers.
package com.mojang.brigadier;

import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.exceptions.DynamicCommandExceptionType;
import com.mojang.brigadier.exceptions.SimpleCommandExceptionType;

/** Reads a string from left to right, keeping a cursor. */
public class StringReader {
    private static final SimpleCommandExceptionType EXPECTED_DOUBLE =
            new SimpleCommandExceptionType(new LiteralMessage("Expected double"));
    private static final DynamicCommandExceptionType INVALID_DOUBLE =
            new DynamicCommandExceptionType(value -> new LiteralMessage("Invalid double '" + value + "'"));

    private final String string;
    private int cursor;

    /** Creates a reader at the start of the given string. */
    public StringReader(String string) {
        this.string = string;
    }

    /** Returns the whole string being read. */
    public String getString() {
        return string;
    }

    /** Returns the index of the next character to read. */
    public int getCursor() {
        return cursor;
    }

    /** Moves the cursor to the given index. */
    public void setCursor(int cursor) {
        this.cursor = cursor;
    }

    /** Returns the part of the string not read yet. */
    public String getRemaining() {
        return string.substring(cursor);
    }

    /** Tells whether a character is left to read. */
    public boolean canRead() {
        return cursor < string.length();
    }

    /** Returns the next character without reading it. */
    public char peek() {
        return string.charAt(cursor);
    }

    /** Steps over one character. */
    public void skip() {
        cursor++;
    }

    /** Reads a word of letters, digits and {@code _ - . +}; may be empty. */
    public String readUnquotedString() {
        int start = cursor;
        while (canRead() && isUnquotedChar(peek())) {
            skip();
        }
        return string.substring(start, cursor);
    }

    /** Reads a decimal number. */
    public double readDouble() throws CommandSyntaxException {
        int start = cursor;
        while (canRead() && (Character.isDigit(peek()) || peek() == '.' || peek() == '-')) {
            skip();
        }
        String number = string.substring(start, cursor);
        if (number.isEmpty()) {
            throw EXPECTED_DOUBLE.createWithContext(this);
        }
        try {
            return Double.parseDouble(number);
        } catch (NumberFormatException e) {
            cursor = start;
            throw INVALID_DOUBLE.createWithContext(this, number);
        }
    }

    private static boolean isUnquotedChar(char c) {
        return c >= '0' && c <= '9' || c >= 'A' && c <= 'Z' || c >= 'a' && c <= 'z'
                || c == '_' || c == '-' || c == '.' || c == '+';
    }
}
