// Stand-in for Minecraft's CompoundTag: named values of NBT data.
package net.minecraft.nbt;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Optional;

/** A map of named strings, booleans, numbers and nested tags. */
public final class CompoundTag {
    private final Map<String, Object> values = new LinkedHashMap<>();

    public void putString(String key, String value) {
        values.put(key, value);
    }

    public void putBoolean(String key, boolean value) {
        values.put(key, value);
    }

    /**
     * Only nested compounds here; Minecraft's put takes any tag and returns the tag it replaced.
     */
    public void put(String key, CompoundTag value) {
        values.put(key, value);
    }

    public Optional<String> getString(String key) {
        return values.get(key) instanceof String s ? Optional.of(s) : Optional.empty();
    }

    public boolean getBooleanOr(String key, boolean fallback) {
        return values.get(key) instanceof Boolean b ? b : fallback;
    }

    public Optional<CompoundTag> getCompound(String key) {
        return values.get(key) instanceof CompoundTag tag ? Optional.of(tag) : Optional.empty();
    }

    public boolean contains(String key) {
        return values.containsKey(key);
    }

    public void remove(String key) {
        values.remove(key);
    }

    public boolean isEmpty() {
        return values.isEmpty();
    }

    /** A deep copy. */
    public CompoundTag copy() {
        CompoundTag copy = new CompoundTag();
        values.forEach((key, value) -> copy.values.put(key, value instanceof CompoundTag tag ? tag.copy() : value));
        return copy;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof CompoundTag other && values.equals(other.values);
    }

    @Override
    public int hashCode() {
        return values.hashCode();
    }

    @Override
    public String toString() {
        // Java's map form, such as {a=b}; Minecraft prints SNBT.
        return values.toString();
    }
}
