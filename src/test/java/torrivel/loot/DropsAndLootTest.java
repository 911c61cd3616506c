/*
 * Checks that items from broken blocks, killed mobs, vaults, piglin bartering and ramming goats
 * are swapped for shuffled counterparts and journaled under a category per source. Each test gets
 * a fresh player at the origin. It triggers the drop through the game's own methods, mostly at
 * POS, and then collects the dropped item stacks. journal filters entries by key prefix and joins
 * each key with its source name, so assertions compare plain strings. mapped turns original items
 * into their mapped items within one mapping domain.
 */
package torrivel.loot;

import torrivel.ServerTest;
import torrivel.TestServer;
import torrivel.core.Pools;
import torrivel.core.Randomizers;
import torrivel.core.ShuffleState;
import torrivel.journal.Journal;
import torrivel.journal.JournalHooks;

import java.util.List;
import java.util.stream.Stream;

import net.minecraft.core.BlockPos;
import net.minecraft.core.component.DataComponents;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.Container;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntitySpawnReason;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EntityTypes;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.monster.piglin.PiglinAi;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.CropBlock;
import net.minecraft.world.level.block.SlabBlock;
import net.minecraft.world.level.block.VaultBlock;
import net.minecraft.world.level.block.entity.vault.VaultBlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.SlabType;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

class DropsAndLootTest extends ServerTest {
    private static final BlockPos POS = new BlockPos(1, 64, 1);

    private ServerPlayer alex;

    @BeforeEach
    void start() {
        alex = TestServer.modPlayer(server, "Alex");
        alex.setPos(0, 0, 0);
    }

    /**
     * Builds the entity without adding it to the level; the tests call its death or drop methods
     * directly.
     */
    private <T extends Entity> T spawn(EntityType<T> type) {
        return type.create(level, EntitySpawnReason.COMMAND);
    }

    /**
     * Collects every item entity in the level and discards it, so each call returns only what
     * dropped since the previous call.
     */
    private List<ItemStack> drops() {
        List<Entity> items = level.getAllEntities().stream().filter(e -> e instanceof ItemEntity).toList();
        items.forEach(Entity::discard);
        return items.stream().map(e -> ((ItemEntity) e).getItem()).toList();
    }

    /**
     * Drops the block's resources as if the player broke it with an empty hand, and requires
     * exactly one resulting stack.
     */
    private ItemStack breakBlock(BlockState state) {
        Block.dropResources(state, level, POS, alex, ItemStack.EMPTY);
        List<ItemStack> drops = drops();
        assertEquals(1, drops.size());
        return drops.getFirst();
    }

    private List<String> journal(String category) {
        return Journal.entries(alex).stream().filter(e -> e.key().startsWith(category))
                .map(e -> e.key() + " " + e.sourceName().getString()).toList();
    }

    private static List<Item> mapped(String domain, Item... originals) {
        return Stream.of(originals).map(item -> Randomizers.mappedItem(domain, Randomizers.id(item))).toList();
    }

    @Test
    void blocksDropOneMappedStackKeyedBySlabAndCropStateAndEmptyDropsStayEmpty() {
        // A single slab, a double slab and fully grown wheat (age 7) are keyed apart by a state
        // suffix such as "#double_slab" or "#harvest", and their source names show the state in
        // brackets.
        breakBlock(Blocks.OAK_SLAB.defaultBlockState());
        ItemStack slabs = breakBlock(Blocks.OAK_SLAB.defaultBlockState().setValue(SlabBlock.TYPE, SlabType.DOUBLE));
        breakBlock(Blocks.WHEAT.defaultBlockState().setValue(CropBlock.AGE, 7));
        assertEquals(Randomizers.mappedItem("block_drop", "minecraft:oak_slab#double_slab"), slabs.getItem());
        // A double slab drops two halves, and their counts are summed into one mapped stack capped
        // at its max size: 2 for a stackable result, 1 for an unstackable one.
        assertEquals(Math.min(2, slabs.getMaxStackSize()), slabs.getCount(), "the halves' counts summed");
        assertEquals(List.of("blocks/minecraft:oak_slab#single_slab Oak Slab (single)",
                "blocks/minecraft:oak_slab#double_slab Oak Slab (double)", "blocks/minecraft:wheat#harvest Wheat Seeds (grown)"),
                journal("blocks/"));
        // Air drops nothing, and nothing is substituted for an empty drop.
        Block.dropResources(Blocks.AIR.defaultBlockState(), level, POS, alex, ItemStack.EMPTY);
        assertTrue(drops().isEmpty());

        // A shulker box holding three bones in slot 4 drops as a mapped item, while the bones
        // inside come out unchanged as the last stack.
        level.setBlockAndUpdate(POS, Blocks.SHULKER_BOX.defaultBlockState());
        ((Container) level.getBlockEntity(POS)).setItem(4, new ItemStack(Items.BONE, 3));
        level.destroyBlock(POS, true, alex);
        List<ItemStack> box = drops();
        assertTrue(level.getBlockState(POS).isAir());
        assertEquals(Randomizers.mappedItem("block_drop", "minecraft:shulker_box"), box.getFirst().getItem());
        assertTrue(ItemStack.matches(new ItemStack(Items.BONE, 3), box.getLast()), "the box's contents are kept");
    }

    @Test
    void inactiveShufflingPassesOriginalsThrough() {
        // With the server stopped, shuffling is inactive and stone drops as stone.
        server.stop();
        assertEquals(Items.STONE, breakBlock(Blocks.STONE.defaultBlockState()).getItem());
    }

    @Test
    void mobLootComesFromAnotherMobsTableAndGearDropsAtTenPercentUnlessGuaranteed() {
        var zombie = EntityTypes.ZOMBIE.getDefaultLootTable().orElseThrow();
        // Reshuffles until the zombie's table maps to a different table, so rotten flesh cannot
        // come from the zombie's own loot.
        while (Pools.mobLootPermutation.get(zombie).equals(zombie)) {
            ShuffleState.reshuffle(server);
        }
        // The permutation must be one-to-one, with as many distinct targets as there are mob
        // tables.
        assertEquals(Pools.mobLootTables.size(), Pools.mobLootPermutation.values().stream().distinct().count(), "no table lost");
        int helmets = 0;
        // Each of 200 zombies wears a helmet at drop chance 1 and holds a sword at chance 2. The
        // sword must always drop undamaged. Helmets must drop at least once but fewer than 50
        // times, a band around the 20 expected at ten percent.
        for (int i = 0; i < 200; i++) {
            var mob = spawn(EntityTypes.ZOMBIE);
            mob.setItemSlot(EquipmentSlot.HEAD, new ItemStack(Items.TURTLE_HELMET));
            mob.setDropChance(EquipmentSlot.HEAD, 1f);
            mob.setItemSlot(EquipmentSlot.MAINHAND, new ItemStack(Items.IRON_SWORD));
            mob.setDropChance(EquipmentSlot.MAINHAND, 2f);
            mob.die(new DamageSource(alex));
            List<ItemStack> drops = drops();
            assertTrue(drops.stream().anyMatch(s -> s.is(Items.IRON_SWORD) && !s.isDamaged()), "guaranteed and intact");
            assertTrue(drops.stream().noneMatch(s -> s.is(Items.ROTTEN_FLESH)), "not the zombie's own loot");
            helmets += (int) drops.stream().filter(s -> s.is(Items.TURTLE_HELMET)).count();
        }
        assertTrue(helmets > 0 && helmets < 50, helmets + " helmets of 200 at a chance of 1");
        // All 200 kills collapse into one journal entry for the zombie table, and its result name
        // is the name of the table the zombie was mapped to.
        assertEquals(List.of("mobs/minecraft:entities/zombie Zombie"), journal("mobs/"));
        assertEquals(JournalHooks.lootTableName(Pools.mobLootPermutation.get(zombie)), Journal.entries(alex).getFirst().resultName());
    }

    @Test
    void aWithersStarIsSwappedAndJournaledUnderEntities() {
        // The Wither's nether star is mapped in the "entity_drop" domain, apart from block drops,
        // and journaled under "entities/".
        spawn(EntityTypes.WITHER).die(new DamageSource(alex));
        assertEquals(Randomizers.mappedItem("entity_drop", "minecraft:nether_star"), drops().getFirst().getItem());
        assertEquals(List.of("entities/minecraft:nether_star Nether Star"), journal("entities/"));
    }

    @Test
    void vaultsEjectAndShowRemappedLootOminousApart() {
        level.setBlockAndUpdate(POS, Blocks.VAULT.defaultBlockState());
        var vault = (VaultBlockEntity) level.getBlockEntity(POS);
        // The first tick sets the vault's display item, which must be the mapping of one of the
        // listed vault loot items.
        VaultBlockEntity.Server.tick(level, POS, vault);
        assertTrue(mapped("loot_vault", Items.EMERALD, Items.ARROW, Items.IRON_INGOT).contains(vault.getDisplayItem().getItem()));
        // A normal vault and an ominous vault three blocks up each take their matching key. Their
        // journal entries are told apart by "Vault" or "Ominous Vault" in the source name.
        VaultBlockEntity.Server.tryInsertKey(level, POS, vault, alex, new ItemStack(Items.TRIAL_KEY));
        BlockPos pos = POS.above(3);
        level.setBlockAndUpdate(pos, Blocks.VAULT.defaultBlockState().setValue(VaultBlock.OMINOUS, true));
        VaultBlockEntity.Server.tryInsertKey(level, pos, (VaultBlockEntity) level.getBlockEntity(pos), alex,
                new ItemStack(Items.OMINOUS_TRIAL_KEY));
        List<String> loot = journal("loot/");
        assertTrue(loot.getFirst().contains(" Vault ") && loot.getLast().contains(" Ominous Vault "), loot::toString);
    }

    @Test
    void piglinsBarterRemappedLootAndRammingGoatsDropHornsOfTheCycle() {
        var piglin = spawn(EntityTypes.PIGLIN);
        piglin.setItemSlot(EquipmentSlot.OFFHAND, new ItemStack(Items.GOLD_INGOT));
        // Taking the gold ingot out of the offhand finishes a barter, and the single drop must be
        // the mapping of one of the listed barter items.
        PiglinAi.stopHoldingOffHandItem(level, piglin);
        assertTrue(mapped("loot_barter", Items.STRING, Items.LEATHER, Items.ENCHANTED_BOOK).contains(drops().getFirst().getItem()));
        // dropHorn must succeed, and the horn's instrument must be one of the current cycle's
        // horns.
        assertTrue(spawn(EntityTypes.GOAT).dropHorn());
        assertTrue(Pools.cycleHorns.contains(drops().getFirst().get(DataComponents.INSTRUMENT)));
        List<String> loot = journal("loot/");
        assertTrue(loot.getFirst().contains(" Bartered ") && loot.getLast().endsWith(" Goat ram"), loot::toString);
    }
}
