/*
 * Chooses and draws each world's three secret sketches. pick seeds a Random from a world key, so
 * the same world always gets the same three indices. That key is built from the world folder and
 * the synced seed in singleplayer, or from the server address otherwise. name turns an index into
 * its caption, and draw puts the sketch on a scroll background.
 */
package torrivel.client.journal;

import java.util.Random;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.multiplayer.ServerData;
import net.minecraft.client.renderer.RenderPipelines;
import net.minecraft.client.server.IntegratedServer;
import net.minecraft.world.level.storage.LevelResource;

/**
 * Secret sketches: 175 of them, one sixteen-by-sixteen cell each on a shared sheet, of which each
 * world gets three, chosen from a key of that world.
 */
final class JournalSecrets {
    /**
     * pick only produces indices from 0 to COUNT-1, so name and draw rely on that range.
     */
    static final int COUNT = 175;

    static final int SCROLL_W = 44;
    static final int SCROLL_H = 52;

    /**
     * With 16-pixel cells the sheet holds 16 columns and 11 rows, or 176 cells, enough for indices
     * 0 to 174.
     */
    private static final int ATLAS_W = 256;
    private static final int ATLAS_H = 176;

    /**
     * What each sketch shows, in the order they are laid out on the sheet.
     */
    private static final String[] NAMES = {
            "Diamond", "Emerald", "Gold Ingot", "Gold Nugget", "Sword", "Pickaxe", "Axe", "Shovel", "Bow", "Arrow", "Trident",
            "Shield", "Fishing Rod", "Shears", "Compass", "Clock", "Treasure Map", "Book", "Book and Quill", "Enchanted Book",
            "Name Tag", "Saddle", "Bucket", "Water Bucket", "Potion", "Splash Potion", "Totem of Undying", "Ender Pearl",
            "Eye of Ender", "Nether Star", "Bone", "Feather", "Apple", "Enchanted Golden Apple", "Bread", "Cake", "Cookie",
            "Carrot", "Pumpkin Pie", "Melon Slice", "Raw Cod", "Egg", "Elytra", "Firework Rocket", "Torch", "Redstone Torch",
            "Lantern", "Spyglass", "Music Disc", "Music Disc 11", "Nautilus Shell", "Amethyst Cluster", "Brush", "Mace",
            "Helmet", "Chestplate", "Boots", "Minecart", "Rowboat", "Bed", "Door", "Bell", "Anvil", "Campfire", "Cauldron",
            "Trial Key", "Goat Horn", "Grass Block", "TNT", "Chest", "Ender Chest", "Crafting Table", "Furnace", "Bookshelf",
            "Jack o'Lantern", "Diamond Ore", "Beacon", "Nether Portal", "End Portal Frame", "Dragon Egg", "Cactus", "Poppy",
            "Sunflower", "Wither Rose", "Oak Sapling", "Mushroom", "Bamboo", "Cobweb", "Ladder", "Rail", "Hopper", "Piston",
            "Lever", "Jukebox", "Enchanting Table", "Brewing Stand", "Hay Bale", "Barrel", "Conduit", "End Crystal",
            "Sculk Sensor", "Signpost", "Item Frame", "Painting", "Steve", "Alex", "Herobrine", "Herobrine Lurking", "Zombie",
            "Creeper", "Skeleton", "Enderman", "Spider", "Slime", "Magma Cube", "Ghast", "Blaze", "Breeze", "Pig", "Cow",
            "Sheep", "Chicken", "Villager", "Iron Golem", "Snow Golem", "Wither", "Ender Dragon", "Bee", "Axolotl", "Frog",
            "Fox", "Cat", "Wolf", "Panda", "Turtle", "Squid", "Guardian", "Piglin", "Witch", "Allay", "Warden", "Shulker",
            "Parrot", "Rabbit", "Dolphin", "Pufferfish", "Strider", "Bat", "Heart", "Experience Orb", "Lightning", "Sun",
            "Moon", "Starry Night", "Snowflake", "Rain Cloud", "Mountains", "Oak Tree", "Village House", "Desert Pyramid",
            "Castle", "Cave", "Shipwreck", "Skull and Bones", "Treasure Chest", "X Marks the Spot", "Anchor", "Crown",
            "Sword in the Stone", "Trophy", "Hourglass", "Crossed Swords", "Music Note", "Paw Print", "Smiley",
    };

    private JournalSecrets() {
    }

    /** Three distinct sketches, rolled from the world's own key. */
    static int[] pick() {
        // The key is mixed into the seed, so equal keys give equal picks, and a key of 0 gives the
        // same picks everywhere.
        Random random = new Random(worldKey() * 0x9E3779B97F4A7C15L + 99357415L);
        int[] picks = new int[3];
        for (int i = 0; i < picks.length; i++) {
            int pick;
            do {
                // Rejection sampling. Because COUNT is far above three, a repeat only costs
                // another roll.
                pick = random.nextInt(COUNT);
            } while (isTaken(picks, i, pick));
            picks[i] = pick;
        }
        return picks;
    }

    /**
     * Only the first count slots are checked. The rest of the array still holds 0, so checking it
     * would wrongly reject sketch 0.
     */
    private static boolean isTaken(int[] picks, int count, int pick) {
        for (int i = 0; i < count; i++) {
            if (picks[i] == pick) {
                return true;
            }
        }
        return false;
    }

    private static long worldKey() {
        Minecraft minecraft = Minecraft.getInstance();
        IntegratedServer server = minecraft.getSingleplayerServer();
        if (server != null) {
            String folder = server.getWorldPath(LevelResource.ROOT).toAbsolutePath().normalize().toString();
            // The folder path is made absolute and normalised, so different spellings of one path
            // give the same key. The seed adds in only once a sync has supplied one, so picks made
            // before that can differ from picks made after.
            return folder.hashCode() * 31L + (ClientJournal.hasSeed() ? ClientJournal.seed() : 0L);
        }
        ServerData data = minecraft.getCurrentServer();
        // On a multiplayer server the key is the hash of the address string. With no server at all
        // it falls back to 0.
        return data != null ? data.ip.hashCode() : 0L;
    }

    static String name(int index) {
        // Throws for an index outside NAMES, so the index must come from pick or lie in the same
        // range.
        return NAMES[index];
    }

    static void draw(GuiGraphicsExtractor graphics, int index, int x, int y) {
        JournalArt.blit(graphics, JournalArt.SECRET_SCROLL, x, y, 0, 0, 46, 54, 46, 54);
        // Cuts one 16 by 16 cell from the sheet and draws it doubled to 32 by 32. Index 37 takes
        // column 5 and row 2, so u = 80 and v = 32.
        graphics.blit(RenderPipelines.GUI_TEXTURED, JournalArt.SECRET_SKETCHES, x + 6, y + 10,
                (index % 16) * 16, (index / 16) * 16, 32, 32, 16, 16, ATLAS_W, ATLAS_H);
    }
}
