// Replacement for Brigadier's CommandContext: the source and parsed arguments handed to a command.
package com.mojang.brigadier.context;

import java.util.Map;

/** What a running command sees: who runs it and the values of its arguments. */
public class CommandContext<S> {
    private final S source;
    private final Map<String, Object> arguments;

    /** Creates a context for the given source and parsed arguments by name. */
    public CommandContext(S source, Map<String, Object> arguments) {
        this.source = source;
        this.arguments = Map.copyOf(arguments);
    }

    /** Returns who runs the command. */
    public S getSource() {
        return source;
    }

    /** Returns the value parsed for the named argument, checked against the given class. */
    public <V> V getArgument(String name, Class<V> clazz) {
        Object value = arguments.get(name);
        if (value == null) {
            throw new IllegalArgumentException("No such argument '" + name + "' exists on this command");
        }
        // Rejects primitive classes like double.class, which Brigadier maps to wrappers.
        if (!clazz.isInstance(value)) {
            throw new IllegalArgumentException("Argument '" + name + "' is defined as "
                    + value.getClass().getSimpleName() + ", not " + clazz);
        }
        return clazz.cast(value);
    }
}
