// Stand-in for Minecraft's IdMap: values numbered by int ids.
package net.minecraft.core;

import org.jspecify.annotations.Nullable;

/** Values with int ids. */
public interface IdMap<T> extends Iterable<T> {
    int getId(T value);

    @Nullable T byId(int id);

    int size();
}
