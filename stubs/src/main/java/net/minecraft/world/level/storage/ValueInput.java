// Stand-in for Minecraft's ValueInput: the saved data a block entity loads, here read from a CompoundTag.
package net.minecraft.world.level.storage;

import java.util.Optional;

import net.minecraft.nbt.CompoundTag;

/** Reads named values from a tag. */
public final class ValueInput {
    private final CompoundTag tag;

    public ValueInput(CompoundTag tag) {
        this.tag = tag;
    }

    public boolean getBooleanOr(String key, boolean fallback) {
        return tag.getBooleanOr(key, fallback);
    }

    /** A copy of a stored compound. */
    public Optional<CompoundTag> read(String key) {
        return tag.getCompound(key).map(CompoundTag::copy);
    }
}
