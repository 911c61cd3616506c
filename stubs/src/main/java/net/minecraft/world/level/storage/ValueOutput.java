// Stand-in for Minecraft's ValueOutput: where a block entity writes the data it saves, here a CompoundTag.
package net.minecraft.world.level.storage;

import net.minecraft.nbt.CompoundTag;

/** Writes named values into a tag. */
public final class ValueOutput {
    private final CompoundTag tag;

    public ValueOutput(CompoundTag tag) {
        this.tag = tag;
    }

    public void putBoolean(String key, boolean value) {
        tag.putBoolean(key, value);
    }

    /** Stores a copy of a compound. */
    public void store(String key, CompoundTag value) {
        tag.put(key, value.copy());
    }
}
