// Stand-in for Minecraft's DataComponentMap: the data components an item has by default.
package net.minecraft.core.component;

import java.util.LinkedHashMap;
import java.util.Map;

import org.jspecify.annotations.Nullable;

/** Component values by type. */
public final class DataComponentMap {
    final Map<DataComponentType<?>, Object> values = new LinkedHashMap<>();

    @SuppressWarnings("unchecked")
    public <T> @Nullable T get(DataComponentType<? extends T> type) {
        return (T) values.get(type);
    }

    public boolean has(DataComponentType<?> type) {
        return values.containsKey(type);
    }

    /** Sets a value; used while an item is defined. */
    public <T> void set(DataComponentType<T> type, T value) {
        values.put(type, value);
    }

    /** A copy of the values, for a new stack. */
    public Map<DataComponentType<?>, Object> copyValues() {
        return new LinkedHashMap<>(values);
    }
}
