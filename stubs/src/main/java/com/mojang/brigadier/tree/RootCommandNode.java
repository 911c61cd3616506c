// Replacement for Brigadier's RootCommandNode: the nameless top of a command tree.
package com.mojang.brigadier.tree;

import com.mojang.brigadier.StringReader;
import java.util.Map;

/** The top of a command tree; its children are the registered commands. */
public class RootCommandNode<S> extends CommandNode<S> {
    /** Creates an empty root. */
    public RootCommandNode() {
        super(null, source -> true);
    }

    @Override
    public String getName() {
        return "";
    }

    @Override
    public boolean parse(StringReader reader, Map<String, Object> arguments) {
        return false;
    }
}
