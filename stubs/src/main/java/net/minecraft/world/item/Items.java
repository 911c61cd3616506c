// Stand-in for Minecraft's Items: the stand-in's small set of items.
package net.minecraft.world.item;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EntityTypes;
import net.minecraft.world.food.FoodProperties;
import net.minecraft.world.item.component.Consumable;
import net.minecraft.world.item.consume_effects.ApplyStatusEffectsConsumeEffect;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;

/** The items: the block items first, then the others. */
public final class Items {
    /**
     * Each field registers its item in the item registry as the class initialises, and block items
     * are also indexed by block for byBlock. The set here is far smaller than the real one, and
     * many items carry fewer components.
     */
    private static final Map<Block, Item> BY_BLOCK = new HashMap<>();

    public static final Item AIR = block(Blocks.AIR, new Item.Properties());
    public static final Item STONE = block(Blocks.STONE, new Item.Properties());
    public static final Item COBBLESTONE = block(Blocks.COBBLESTONE, new Item.Properties());
    public static final Item DIRT = block(Blocks.DIRT, new Item.Properties());
    public static final Item SHORT_GRASS = block(Blocks.SHORT_GRASS, new Item.Properties());
    public static final Item IRON_ORE = block(Blocks.IRON_ORE, new Item.Properties());
    public static final Item DIAMOND_BLOCK = block(Blocks.DIAMOND_BLOCK, new Item.Properties());
    public static final Item OAK_LOG = block(Blocks.OAK_LOG, new Item.Properties());
    public static final Item OAK_PLANKS = block(Blocks.OAK_PLANKS, new Item.Properties());
    public static final Item OAK_LEAVES = block(Blocks.OAK_LEAVES, new Item.Properties());
    public static final Item OAK_SLAB = block(Blocks.OAK_SLAB, new Item.Properties());
    public static final Item OAK_SAPLING = block(Blocks.OAK_SAPLING, new Item.Properties());
    public static final Item MANGROVE_PROPAGULE = block(Blocks.MANGROVE_PROPAGULE, new Item.Properties());
    public static final Item WHEAT_SEEDS = block(Blocks.WHEAT, new Item.Properties(), "wheat_seeds");
    public static final Item NETHER_WART = block(Blocks.NETHER_WART, new Item.Properties());
    public static final Item COCOA_BEANS = block(Blocks.COCOA, new Item.Properties(), "cocoa_beans");
    public static final Item CHEST = block(Blocks.CHEST, new Item.Properties());
    public static final Item TRAPPED_CHEST = block(Blocks.TRAPPED_CHEST, new Item.Properties());
    public static final Item SHULKER_BOX = block(Blocks.SHULKER_BOX, new Item.Properties().stacksTo(1));
    public static final Item SKELETON_SKULL = block(Blocks.SKELETON_SKULL, new Item.Properties().rarity(Rarity.UNCOMMON));
    public static final Item PLAYER_HEAD = block(Blocks.PLAYER_HEAD, new Item.Properties().rarity(Rarity.UNCOMMON));
    public static final Item DRAGON_HEAD = block(Blocks.DRAGON_HEAD, new Item.Properties().rarity(Rarity.EPIC));
    public static final Item DRAGON_EGG = block(Blocks.DRAGON_EGG, new Item.Properties().rarity(Rarity.EPIC));
    public static final Item BEACON = block(Blocks.BEACON, new Item.Properties().rarity(Rarity.RARE));
    public static final Item CRAFTING_TABLE = block(Blocks.CRAFTING_TABLE, new Item.Properties());
    public static final Item FURNACE = block(Blocks.FURNACE, new Item.Properties());
    public static final Item SMOKER = block(Blocks.SMOKER, new Item.Properties());
    public static final Item BLAST_FURNACE = block(Blocks.BLAST_FURNACE, new Item.Properties());
    public static final Item CRAFTER = block(Blocks.CRAFTER, new Item.Properties());
    public static final Item BREWING_STAND = block(Blocks.BREWING_STAND, new Item.Properties());
    public static final Item ENCHANTING_TABLE = block(Blocks.ENCHANTING_TABLE, new Item.Properties());
    public static final Item IRON_HELMET = item("iron_helmet", new Item.Properties().durability(165));
    public static final Item HEAVY_CORE = block(Blocks.HEAVY_CORE, new Item.Properties().rarity(Rarity.EPIC));

    public static final Item STICK = item("stick", new Item.Properties());
    public static final Item WHEAT = item("wheat", new Item.Properties());
    public static final Item RAW_IRON = item("raw_iron", new Item.Properties());
    public static final Item IRON_INGOT = item("iron_ingot", new Item.Properties());
    public static final Item GOLD_INGOT = item("gold_ingot", new Item.Properties());
    public static final Item DIAMOND = item("diamond", new Item.Properties());
    public static final Item EMERALD = item("emerald", new Item.Properties());
    public static final Item LAPIS_LAZULI = item("lapis_lazuli", new Item.Properties());
    /**
     * Saturation here is 0.1, while the real rotten flesh has 0.8: nutrition 4 times modifier 0.1
     * times 2.
     */
    public static final Item ROTTEN_FLESH = item("rotten_flesh", food(4, 0.1f,
            new ApplyStatusEffectsConsumeEffect(List.of(new MobEffectInstance(MobEffects.HUNGER, 600)), 0.8f)));
    public static final Item TRIAL_KEY = item("trial_key", new Item.Properties());
    public static final Item OMINOUS_TRIAL_KEY = item("ominous_trial_key", new Item.Properties());
    public static final Item BONE = item("bone", new Item.Properties());
    public static final Item BONE_MEAL = item("bone_meal", new Item.Properties());
    public static final Item GUNPOWDER = item("gunpowder", new Item.Properties());
    public static final Item STRING = item("string", new Item.Properties());
    public static final Item LEATHER = item("leather", new Item.Properties());
    public static final Item FEATHER = item("feather", new Item.Properties());
    public static final Item BREAD = item("bread", food(5, 6f));
    public static final Item APPLE = item("apple", food(4, 2.4f));
    public static final Item BEEF = item("beef", food(3, 1.8f));
    public static final Item COOKED_BEEF = item("cooked_beef", food(8, 12.8f));
    /**
     * The real apple also gives Resistance and Fire Resistance for 6000 ticks each, and it can be
     * eaten when the player is full.
     */
    public static final Item ENCHANTED_GOLDEN_APPLE = item("enchanted_golden_apple", food(4, 9.6f,
            new ApplyStatusEffectsConsumeEffect(List.of(new MobEffectInstance(MobEffects.REGENERATION, 400, 1),
                    new MobEffectInstance(MobEffects.ABSORPTION, 2400, 3)), 1f)).rarity(Rarity.RARE));
    public static final Item SUSPICIOUS_STEW = item("suspicious_stew", food(6, 7.2f).stacksTo(1));
    /**
     * Tools and armour here hold only durability and rarity, without the real tool, attribute,
     * equippable or enchantable components.
     */
    public static final Item IRON_SWORD = item("iron_sword", new Item.Properties().durability(250));
    public static final Item DIAMOND_SWORD = item("diamond_sword", new Item.Properties().durability(1561));
    public static final Item IRON_PICKAXE = item("iron_pickaxe", new Item.Properties().durability(250));
    public static final Item TURTLE_HELMET = item("turtle_helmet", new Item.Properties().durability(275));
    public static final Item ELYTRA = item("elytra", new Item.Properties().durability(432).rarity(Rarity.EPIC));
    public static final Item TRIDENT = item("trident", new Item.Properties().durability(250).rarity(Rarity.RARE));
    public static final Item MACE = item("mace", new Item.Properties().durability(500).rarity(Rarity.EPIC));
    public static final Item COMPASS = item("compass", new Item.Properties());
    public static final Item RECOVERY_COMPASS = item("recovery_compass", new Item.Properties().rarity(Rarity.UNCOMMON));
    public static final Item SPYGLASS = item("spyglass", new Item.Properties().stacksTo(1));
    public static final Item BOOK = item("book", new Item.Properties());
    public static final Item WRITABLE_BOOK = item("writable_book", new Item.Properties().stacksTo(1));
    public static final Item ENCHANTED_BOOK = item("enchanted_book", new Item.Properties().stacksTo(1).rarity(Rarity.UNCOMMON));
    public static final Item GLASS_BOTTLE = item("glass_bottle", new Item.Properties());
    /**
     * The potion items here have no default potion contents; the real ones start with empty
     * contents.
     */
    public static final Item POTION = item("potion", new Item.Properties().stacksTo(1).component(DataComponents.CONSUMABLE, new Consumable(List.of())));
    public static final Item SPLASH_POTION = item("splash_potion", new Item.Properties().stacksTo(1));
    public static final Item LINGERING_POTION = item("lingering_potion", new Item.Properties().stacksTo(1));
    public static final Item ARROW = item("arrow", new Item.Properties());
    public static final Item TIPPED_ARROW = item("tipped_arrow", new Item.Properties());
    public static final Item BLAZE_POWDER = item("blaze_powder", new Item.Properties());
    public static final Item POTENT_SULFUR = item("potent_sulfur", new Item.Properties());
    public static final Item GOAT_HORN = item("goat_horn", new Item.Properties().stacksTo(1).rarity(Rarity.UNCOMMON));
    public static final Item TOTEM_OF_UNDYING = item("totem_of_undying", new Item.Properties().stacksTo(1).rarity(Rarity.UNCOMMON));
    public static final Item NETHER_STAR = item("nether_star", new Item.Properties().rarity(Rarity.RARE));
    public static final Item END_CRYSTAL = item("end_crystal", new Item.Properties().rarity(Rarity.RARE));
    public static final Item NETHERITE_INGOT = item("netherite_ingot", new Item.Properties());
    public static final Item ZOMBIE_SPAWN_EGG = egg(EntityTypes.ZOMBIE);
    public static final Item SKELETON_SPAWN_EGG = egg(EntityTypes.SKELETON);
    public static final Item CREEPER_SPAWN_EGG = egg(EntityTypes.CREEPER);
    public static final Item COW_SPAWN_EGG = egg(EntityTypes.COW);
    public static final Item CAVE_SPIDER_SPAWN_EGG = egg(EntityTypes.CAVE_SPIDER);
    public static final Item GOAT_SPAWN_EGG = egg(EntityTypes.GOAT);
    public static final Item PIGLIN_SPAWN_EGG = egg(EntityTypes.PIGLIN);
    public static final Item VILLAGER_SPAWN_EGG = egg(EntityTypes.VILLAGER);

    private Items() {
    }

    /** The item that places a block, or air. */
    public static Item byBlock(Block block) {
        return BY_BLOCK.getOrDefault(block, AIR);
    }

    private static Item item(String name, Item.Properties properties) {
        return item(name, new Item(properties));
    }

    private static Item item(String name, Item item) {
        return BuiltInRegistries.ITEM.register(Identifier.withDefaultNamespace(name), item);
    }

    private static Item block(Block block, Item.Properties properties) {
        return block(block, properties, BuiltInRegistries.BLOCK.getKey(block).getPath());
    }

    private static Item block(Block block, Item.Properties properties, String name) {
        Item item = item(name, new BlockItem(block, properties));
        BY_BLOCK.put(block, item);
        return item;
    }

    private static Item egg(EntityType<?> type) {
        return item(BuiltInRegistries.ENTITY_TYPE.getKey(type).getPath() + "_spawn_egg", new SpawnEggItem(type, new Item.Properties()));
    }

    private static Item.Properties food(int nutrition, float saturation, ApplyStatusEffectsConsumeEffect... effects) {
        return new Item.Properties().food(new FoodProperties(nutrition, saturation, false), new Consumable(List.of(effects)));
    }
}
