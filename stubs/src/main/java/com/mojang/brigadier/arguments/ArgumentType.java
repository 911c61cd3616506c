// Replacement for Brigadier's ArgumentType: reads one typed argument from a command line.
package com.mojang.brigadier.arguments;

import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

/** The kind of value an argument node reads. */
public interface ArgumentType<T> {
    /** Reads the value at the reader's cursor, leaving the cursor after it. */
    T parse(StringReader reader) throws CommandSyntaxException;
}
