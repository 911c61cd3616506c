// Stand-in for Minecraft's SoundEvents: the ids of the sounds played.
package net.minecraft.sounds;

import net.minecraft.resources.Identifier;

/** Sound ids. */
public final class SoundEvents {
    public static final Identifier ENCHANTMENT_TABLE_USE = Identifier.withDefaultNamespace("block.enchantment_table.use");

    private SoundEvents() {
    }
}
