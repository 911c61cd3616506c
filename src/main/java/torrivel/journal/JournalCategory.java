package torrivel.journal;

import net.minecraft.world.item.Item;
import net.minecraft.world.item.Items;

/**
 * The journal's chapters, in the order the book shows them.
 */
public enum JournalCategory {
    BLOCKS("Blocks", 0x7A5230, Items.STONE),
    ENTITIES("Entities", 0x4E7A3A, Items.FEATHER),
    MOBS("Mobs", 0x8A2F2F, Items.SKELETON_SKULL),
    LOOT("Loot", 0xB8862B, Items.CHEST),
    TRADES("Trades", 0x2F8A4E, Items.EMERALD),
    CRAFTING("Crafting", 0x6B4A2B, Items.CRAFTING_TABLE),
    SMELTING("Smelting", 0x8A5A2F, Items.FURNACE),
    BREWING("Brewing", 0x7A3A8A, Items.BREWING_STAND),
    ENCHANTING("Enchanting", 0x3A4A9A, Items.ENCHANTING_TABLE),
    FOOD("Food", 0xA8642A, Items.BREAD),
    EFFECTS("Effects", 0x3A7A8A, Items.POTION);

    private final String title;
    private final int color;
    private final Item icon;

    JournalCategory(String title, int color, Item icon) {
        this.title = title;
        this.color = color;
        this.icon = icon;
    }

    /** The chapter's title. */
    public String title() {
        return title;
    }

    /** The chapter's RGB colour. */
    public int color() {
        return color;
    }

    /** The item shown for the chapter. */
    public Item icon() {
        return icon;
    }

    /** The category with the given ordinal; the first one for an unknown id. */
    public static JournalCategory byId(int id) {
        JournalCategory[] values = values();
        return id >= 0 && id < values.length ? values[id] : values[0];
    }
}
