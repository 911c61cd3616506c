// Stand-in for Minecraft's Blocks: the stand-in's small set of blocks.
package net.minecraft.world.level.block;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.world.item.crafting.RecipeType;
import net.minecraft.world.level.block.entity.SpawnerBlockEntity;
import net.minecraft.world.level.block.entity.TrialSpawnerBlockEntity;
import net.minecraft.world.level.block.grower.TreeGrower;
import net.minecraft.world.level.block.state.BlockBehaviour.Properties;

/** The blocks. */
public final class Blocks {
    public static final Block AIR = register("air", new Block(Properties.of().replaceable().noLootTable()));
    public static final Block STONE = register("stone", new Block(Properties.of()));
    public static final Block COBBLESTONE = register("cobblestone", new Block(Properties.of()));
    public static final Block DIRT = register("dirt", new Block(Properties.of()));
    public static final Block SHORT_GRASS = register("short_grass", new Block(Properties.of().replaceable()));
    public static final Block IRON_ORE = register("iron_ore", new Block(Properties.of()));
    public static final Block DIAMOND_BLOCK = register("diamond_block", new Block(Properties.of()));
    public static final Block OAK_LOG = register("oak_log", new Block(Properties.of()));
    public static final Block OAK_PLANKS = register("oak_planks", new Block(Properties.of()));
    public static final Block OAK_LEAVES = register("oak_leaves", new Block(Properties.of()));
    public static final Block OAK_SLAB = register("oak_slab", new SlabBlock(Properties.of()));
    public static final Block OAK_SAPLING = register("oak_sapling", new SaplingBlock(TreeGrower.OAK, Properties.of()));
    /**
     * This grows with the oak tree grower, unlike the game, whose mangrove propagule uses the
     * mangrove grower.
     */
    public static final Block MANGROVE_PROPAGULE = register("mangrove_propagule",
            new MangrovePropaguleBlock(TreeGrower.OAK, Properties.of()));
    public static final Block WHEAT = register("wheat", new CropBlock(Properties.of()));
    public static final Block NETHER_WART = register("nether_wart", new NetherWartBlock(Properties.of()));
    public static final Block COCOA = register("cocoa", new CocoaBlock(Properties.of()));
    public static final Block CHEST = register("chest", new ChestBlock(Properties.of()));
    /**
     * This is a plain chest block here, without the redstone signal the game's trapped chest gives
     * while it is open.
     */
    public static final Block TRAPPED_CHEST = register("trapped_chest", new ChestBlock(Properties.of()));
    public static final Block SHULKER_BOX = register("shulker_box", new ShulkerBoxBlock(Properties.of()));
    public static final Block SKELETON_SKULL = register("skeleton_skull", new AbstractSkullBlock(Properties.of()));
    public static final Block PLAYER_HEAD = register("player_head", new AbstractSkullBlock(Properties.of()));
    public static final Block DRAGON_HEAD = register("dragon_head", new AbstractSkullBlock(Properties.of()));
    /**
     * This is a plain block here, so it does not teleport when clicked as the game's dragon egg
     * does.
     */
    public static final Block DRAGON_EGG = register("dragon_egg", new Block(Properties.of()));
    public static final Block BEACON = register("beacon", new Block(Properties.of()));
    public static final Block CRAFTING_TABLE = register("crafting_table", new Block(Properties.of()));
    public static final Block FURNACE = register("furnace", new FurnaceBlock(RecipeType.SMELTING, Properties.of()));
    public static final Block SMOKER = register("smoker", new FurnaceBlock(RecipeType.SMOKING, Properties.of()));
    public static final Block BLAST_FURNACE = register("blast_furnace", new FurnaceBlock(RecipeType.BLASTING, Properties.of()));
    public static final Block CRAFTER = register("crafter", new CrafterBlock(Properties.of()));
    public static final Block BREWING_STAND = register("brewing_stand", new BrewingStandBlock(Properties.of()));
    public static final Block ENCHANTING_TABLE = register("enchanting_table", new Block(Properties.of()));
    public static final Block SPAWNER = register("spawner", new BaseEntityBlock(Properties.of().noLootTable(), SpawnerBlockEntity::new));
    public static final Block TRIAL_SPAWNER = register("trial_spawner",
            new BaseEntityBlock(Properties.of().noLootTable(), TrialSpawnerBlockEntity::new));
    public static final Block HEAVY_CORE = register("heavy_core", new Block(Properties.of()));
    public static final Block VAULT = register("vault", new VaultBlock(Properties.of()));

    private Blocks() {
    }

    private static Block register(String name, Block block) {
        return BuiltInRegistries.BLOCK.register(Identifier.withDefaultNamespace(name), block);
    }
}
