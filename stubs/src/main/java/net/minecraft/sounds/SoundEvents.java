// Stand-in for Minecraft's SoundEvents: the sounds the mod names.
package net.minecraft.sounds;

import net.minecraft.resources.Identifier;

/** Built-in sounds. */
public final class SoundEvents {
    public static final SoundEvent ENCHANTMENT_TABLE_USE = sound("block.enchantment_table.use");
    public static final SoundEvent BOOK_PAGE_TURN = sound("item.book.page_turn");
    public static final SoundEvent BOOK_PUT = sound("item.book.put");
    public static final SoundEvent UI_CARTOGRAPHY_TABLE_TAKE_RESULT = sound("ui.cartography_table.take_result");
    public static final SoundEvent WOOL_PLACE = sound("block.wool.place");

    private SoundEvents() {
    }

    /**
     * Only builds the record, unlike Minecraft, which also registers each sound in its sound-event
     * registry.
     */
    private static SoundEvent sound(String id) {
        return new SoundEvent(Identifier.withDefaultNamespace(id));
    }
}
