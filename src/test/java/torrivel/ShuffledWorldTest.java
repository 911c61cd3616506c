/*
 * Drives the mod's shuffling hooks through the game's own entry points on a running server: the
 * enchanting menu, a villager's merchant menu, spawner and trial spawner ticks, and sapling ticks
 * and bonemeal. Each test compares what the game does with what the mod's lookups predict, namely
 * EnchantShuffler.option, Randomizers.tradeResult and Spawners.mappedMob, and then calls
 * ShuffleState.reshuffle to check that the result follows the new cycle or, for player-set
 * spawners, stays put. Chat feedback is read back through TestServer.messages, so checks on the
 * newest message depend on the order messages arrive. Several tests loop over reshuffles or
 * positions until the random outcome they need turns up.
 */
package torrivel;

import torrivel.core.OminousGear;
import torrivel.core.Randomizers;
import torrivel.core.ShuffleState;
import torrivel.core.Spawners;
import torrivel.enchant.EnchantShuffler;
import torrivel.journal.Journal;
import torrivel.journal.JournalCategory;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.component.DataComponents;
import net.minecraft.network.protocol.game.ClientboundMerchantOffersPacket;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.Difficulty;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.EntitySpawnReason;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EntityTypes;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.npc.villager.Villager;
import net.minecraft.world.inventory.ContainerLevelAccess;
import net.minecraft.world.inventory.EnchantmentMenu;
import net.minecraft.world.inventory.MerchantMenu;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.SpawnEggItem;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.item.trading.MerchantOffer;
import net.minecraft.world.level.Spawner;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.BonemealSource;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.MangrovePropaguleBlock;
import net.minecraft.world.level.block.SaplingBlock;
import net.minecraft.world.level.block.entity.SpawnerBlockEntity;
import net.minecraft.world.level.block.entity.TrialSpawnerBlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

/** Enchanting, trades, spawners and trial rewards, saplings. */
class ShuffledWorldTest extends ServerTest {
    /**
     * A fresh player for each test, added with an empty channel set, so it receives no mod
     * payloads.
     */
    private ServerPlayer alex;

    @BeforeEach
    void start() {
        // JUnit runs the superclass @BeforeEach first, so server and level are already set when
        // this player is added.
        alex = server.addPlayer("Alex", Set.of());
    }

    private String said() {
        // getLast throws NoSuchElementException if the player has not been sent any message yet.
        return TestServer.messages(alex).getLast();
    }

    /**
     * Opens an enchanting menu for the player at the origin, fills slot 1 with lapis, then puts
     * the item in slot 0. Placing the item is the step that makes the mod list the options in
     * chat, and the options are then read back through said().
     */
    private EnchantmentMenu table(ItemStack item, int lapis) {
        EnchantmentMenu menu = new EnchantmentMenu(1, alex.getInventory(), ContainerLevelAccess.create(level, BlockPos.ZERO));
        alex.openMenu(menu);
        menu.getSlot(1).set(new ItemStack(Items.LAPIS_LAZULI, lapis));
        menu.getSlot(0).set(item);
        return menu;
    }

    @Test
    void enchantingListsShuffledOptionsRefusesWithTheReasonAndSells() {
        ItemStack sword = new ItemStack(Items.IRON_SWORD);
        EnchantmentMenu menu = table(sword.copy(), 0);
        // misfit stays -1 until some cycle has an option the sword cannot take. Each pass of the
        // inner loop keeps the last such index, so with options 0 and 2 invalid, misfit ends as 2.
        int misfit = -1;
        while (misfit < 0) {
            ShuffleState.reshuffle(server);
            for (int i = 0; i < 3; i++) {
                misfit = EnchantShuffler.isValidFor(EnchantShuffler.option(sword, i).enchantment(), sword) ? misfit : i;
            }
        }
        // A refused click returns false and sends its reason to chat.
        assertFalse(menu.clickMenuButton(alex, misfit));
        assertEquals("That enchantment can't go on this item", said());

        // The option is read before the book goes in so its lapis cost can be matched against the
        // refusal text. Index 2 is listed in chat as " 3. ", which is the last line of the
        // listing.
        EnchantShuffler.Option option = EnchantShuffler.option(new ItemStack(Items.BOOK), 2);
        menu = table(new ItemStack(Items.BOOK), 0);
        assertTrue(TestServer.messages(alex).contains("Enchanting options for Book:") && said().startsWith(" 3. "));
        // With no lapis, the first refusal names the lapis cost and not the level.
        assertFalse(menu.clickMenuButton(alex, 2));
        assertEquals("Needs " + option.lapisCost() + " lapis lazuli", said());
        // 64 lapis covers any option, so the next refusal is about the level shown in
        // menu.costs[2].
        menu.getSlot(1).set(new ItemStack(Items.LAPIS_LAZULI, 64));
        assertFalse(menu.clickMenuButton(alex, 2));
        assertEquals("Needs level " + menu.costs[2], said());
        // At level 30 the click succeeds. The book stores the chosen enchantment, the lapis falls
        // by exactly the option's cost (a cost of 3 leaves 61), and the newest journal entry is an
        // enchanting one.
        alex.experienceLevel = 30;
        assertTrue(menu.clickMenuButton(alex, 2));
        assertTrue(menu.getSlot(0).getItem().get(DataComponents.STORED_ENCHANTMENTS).getLevel(option.enchantment()) > 0);
        assertEquals(64 - option.lapisCost(), menu.getSlot(1).getItem().getCount());
        assertEquals(JournalCategory.ENCHANTING, Journal.entries(alex).getFirst().category());

        // Stopping the server turns shuffling off, so the same click goes through the game's own
        // table. That click returns false and leaves the book a plain book.
        menu = table(new ItemStack(Items.BOOK), 64);
        server.stop();
        assertFalse(menu.clickMenuButton(alex, 2), "with shuffling off the game's table sells, not the last roll");
        assertTrue(menu.getSlot(0).getItem().is(Items.BOOK));
    }

    private ItemStack shownTrade() {
        // Reads the first offer in the newest packet sent to the player and assumes that packet is
        // a merchant offers packet. Any other packet type throws ClassCastException here.
        return ((ClientboundMerchantOffersPacket) alex.connection.sentPackets().getLast()).offers().getFirst().getResult();
    }

    @Test
    void tradesShowAndGiveTheShuffledResult() {
        // The villager is created but never added to the level. Its single offer is 2 emeralds for
        // 3 bread.
        Villager villager = EntityTypes.VILLAGER.create(level, EntitySpawnReason.NATURAL);
        ItemStack bread = new ItemStack(Items.BREAD, 3);
        villager.getOffers().add(new MerchantOffer(new ItemStack(Items.EMERALD, 2), bread));
        MerchantMenu menu = new MerchantMenu(1, alex.getInventory(), villager);
        alex.openMenu(menu);
        // Sending the offers must show the shuffled result for offer 0, not the bread.
        alex.sendMerchantOffers(1, villager.getOffers(), 1, 0, true, true);
        assertTrue(ItemStack.matches(Randomizers.tradeResult(villager, 0, bread), shownTrade()));
        // Three emeralds cover the price of 2. Removing from result slot 2 and then calling onTake
        // copies what a player pickup does, so the player must get exactly the shown item and the
        // slot must be left empty.
        menu.getSlot(0).set(new ItemStack(Items.EMERALD, 3));
        ItemStack taken = menu.getSlot(2).remove(64);
        menu.getSlot(2).onTake(alex, taken);
        assertTrue(ItemStack.matches(shownTrade(), taken) && menu.getSlot(2).getItem().isEmpty());
        assertEquals(JournalCategory.TRADES, Journal.entries(alex).getFirst().category());
        // After the cycle changes, the newest offers packet must still agree with tradeResult for
        // the new cycle.
        ShuffleState.reshuffle(server);
        assertTrue(ItemStack.matches(Randomizers.tradeResult(villager, 0, bread), shownTrade()));
    }

    /**
     * Places the block, sets its mob to zombie through the Spawner interface, and returns the
     * block entity cast to whatever type the caller assigns it to. A wrong target type fails with
     * ClassCastException at the caller.
     */
    private <T> T spawner(BlockPos pos, BlockState state) {
        level.setBlockAndUpdate(pos, state);
        ((Spawner) level.getBlockEntity(pos)).setEntityId(EntityTypes.ZOMBIE, level.random);
        @SuppressWarnings("unchecked") T spawner = (T) level.getBlockEntity(pos);
        return spawner;
    }

    /**
     * Runs the spawner's server tick the given number of times, then returns the saved SpawnData
     * compound as text. That text names the entity the spawner will use next.
     */
    private String tick(SpawnerBlockEntity spawner, int ticks) {
        for (int i = 0; i < ticks; i++) {
            SpawnerBlockEntity.serverTick(level, spawner.getBlockPos(), spawner.getBlockState(), spawner);
        }
        return spawner.saveWithoutMetadata().getCompound("SpawnData").orElseThrow().toString();
    }

    private EntityType<?> pick(BlockPos pos, String kind) {
        // kind is "spawner" or "trial_spawner". The mapping depends on the position and the
        // current cycle.
        return Spawners.mappedMob(level, pos, kind).type();
    }

    @Test
    void spawnersTakeTheCyclesMobWithAChargedCreeperSlotUnlessAPlayerSetThem() {
        // Starting at x = -1 makes the first offset land on x = 0. The loop then walks east one
        // block at a time until it finds a position mapped to the charged-creeper slot.
        BlockPos pos = new BlockPos(-1, 64, 0);
        do {
            pos = pos.offset(1, 0, 0);
            spawner(pos, Blocks.SPAWNER.defaultBlockState());
        } while (!Spawners.mappedMob(level, pos, "spawner").charged());
        // One tick is enough for the zombie that was set to be replaced by a powered creeper in
        // SpawnData.
        assertEquals("{id=minecraft:creeper, powered=true}", tick((SpawnerBlockEntity) level.getBlockEntity(pos), 1));

        // A second spawner at y 60, kept apart from the row of spawners placed above. Twenty ticks
        // give it time to spawn, and the newest entity must be the mapped type.
        pos = new BlockPos(0, 60, 0);
        SpawnerBlockEntity spawner = spawner(pos, Blocks.SPAWNER.defaultBlockState());
        tick(spawner, 20);
        assertEquals(pick(pos, "spawner"), level.getAllEntities().getLast().getType());
        alex.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(Items.COW_SPAWN_EGG));
        ((SpawnEggItem) Items.COW_SPAWN_EGG).useOn(new UseOnContext(alex, InteractionHand.MAIN_HAND, new BlockHitResult(Vec3.ZERO, Direction.UP, pos)));
        ShuffleState.reshuffle(server);
        assertTrue(tick(spawner, 1).contains("minecraft:cow"));
        // A new block entity loaded from the saved data must keep the player-set flag, which is
        // read through the Spawners.PlayerSet interface.
        SpawnerBlockEntity loaded = new SpawnerBlockEntity(pos, spawner.getBlockState());
        loaded.loadWithComponents(new ValueInput(spawner.saveWithoutMetadata()));
        assertTrue(((Spawners.PlayerSet) loaded).torriVel$isPlayerSet());
    }

    private List<Mob> trialMobs(BlockPos pos, boolean ominous) {
        // Ticks the new trial spawner twice with the given ominous flag and returns the mobs east
        // of it. The x filter leaves out the player, who is not a Mob, and any mobs left at lower
        // x by spawners placed earlier.
        TrialSpawnerBlockEntity spawner = spawner(pos, Blocks.TRIAL_SPAWNER.defaultBlockState());
        spawner.getTrialSpawner().tickServer(level, pos, ominous);
        spawner.getTrialSpawner().tickServer(level, pos, ominous);
        return level.getAllEntities().stream().filter(e -> e instanceof Mob && e.getX() > pos.getX()).map(e -> (Mob) e).toList();
    }

    @Test
    void ominousTrialSpawnersGearTheirShuffledMobsAndShuffleTheirRewards() {
        BlockPos pos = new BlockPos(0, 64, 4);
        List<Mob> mobs = trialMobs(pos, true);
        EntityType<?> pick = pick(pos, "trial_spawner");
        // Two ticks of the ominous trial spawner yield exactly two mobs. Wearers must have a
        // helmet from OminousGear.equip, and all other mobs must have effects from
        // OminousGear.buff.
        assertEquals(2, mobs.size());
        for (Mob mob : mobs) {
            assertTrue(mob.getType() == pick && (OminousGear.canWear(mob) ? !mob.getItemBySlot(EquipmentSlot.HEAD).isEmpty()
                    : !mob.getActiveEffects().isEmpty()));
            // Discarding the mobs clears the wave, so the next tick ejects a reward as an
            // ItemEntity and records a journal entry for it.
            mob.discard();
        }
        TrialSpawnerBlockEntity spawner = (TrialSpawnerBlockEntity) level.getBlockEntity(pos);
        spawner.getTrialSpawner().tickServer(level, pos, true);
        assertTrue(level.getAllEntities().getLast() instanceof ItemEntity);
        assertTrue(Journal.entries(alex).getFirst().sourceName().getString().startsWith("Ominous Trial Reward "));

        // A second block entity loaded from the saved data plays the client's role, and its
        // display entity must be the mapped mob.
        TrialSpawnerBlockEntity client = new TrialSpawnerBlockEntity(pos, spawner.getBlockState());
        client.loadWithComponents(new ValueInput(spawner.saveWithoutMetadata()));
        assertEquals(pick, client.getTrialSpawner().getStateData().getOrCreateDisplayEntity(level).getType());
        // Reshuffles until the mapping changes, so the check that follows cannot pass on the old
        // mob. One more tick and a reload must then show the new mapped mob.
        while (pick(pos, "trial_spawner") == pick) {
            ShuffleState.reshuffle(server);
        }
        spawner.getTrialSpawner().tickServer(level, pos, true);
        client.loadWithComponents(new ValueInput(spawner.saveWithoutMetadata()));
        assertEquals(pick(pos, "trial_spawner"), client.getTrialSpawner().getStateData().getOrCreateDisplayEntity(level).getType());
    }

    @Test
    void peacefulStopsHostilePicksOnly() {
        level.setDifficulty(Difficulty.PEACEFUL);
        Set<Boolean> seen = new HashSet<>();
        // Steps 4 blocks east each round and moves the player next to the new spawner, until both
        // outcomes, spawned and not spawned, have been seen. At every spot, mobs appear exactly
        // when the mapped mob's category is friendly, so peaceful blocks only the hostile picks.
        // The loop ends only once the mapping has produced both kinds.
        for (int x = 0; seen.size() < 2; x += 4) {
            alex.setPos(x, 64, 0);
            BlockPos pos = new BlockPos(x, 64, 4);
            boolean spawned = !trialMobs(pos, false).isEmpty();
            assertEquals(pick(pos, "trial_spawner").getCategory().isFriendly(), spawned);
            seen.add(spawned);
        }
    }

    /**
     * Follows the bonemeal item's own two steps: performBonemeal runs only if isBonemealSuccess
     * passes. The cast throws if the block at pos is not a SaplingBlock.
     */
    private void bonemeal(BlockPos pos) {
        BlockState state = level.getBlockState(pos);
        SaplingBlock sapling = (SaplingBlock) state.getBlock();
        if (sapling.isBonemealSuccess(level, level.random, pos, state, BonemealSource.ITEM)) {
            sapling.performBonemeal(level, level.random, pos, state, BonemealSource.ITEM);
        }
    }

    private boolean is(BlockPos pos, Block block) {
        return level.getBlockState(pos).is(block);
    }

    @Test
    void saplingsGrowWhenTheirAnnouncedTimerRunsOutOrAtOnceWithBonemealButHangingPropagulesAsBefore() {
        BlockPos pos = new BlockPos(3, 64, 0);
        alex.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(Items.OAK_SAPLING));
        // Planting the sapling makes the mod announce a timer in chat. Everything except digits
        // and dots is stripped, the seconds are parsed, and the result is multiplied by 20 ticks.
        // For example, 12.5 seconds becomes 250 ticks, the loop runs for i = 250 down to 2 (249
        // ticks), the sapling is still there, and the one further tick grows it into a log.
        alex.useItemOn(InteractionHand.MAIN_HAND, new BlockHitResult(Vec3.ZERO, Direction.UP, pos.below()));
        for (int i = (int) Math.round(Double.parseDouble(said().replaceAll("[^0-9.]", "")) * 20); i > 1; i--) {
            level.tick();
        }
        assertTrue(is(pos, Blocks.OAK_SAPLING));
        level.tick();
        assertTrue(is(pos, Blocks.OAK_LOG));

        // A sapling placed directly and given a random tick gets a scheduled tick and stays at
        // stage 0, and bonemeal then grows it at once.
        level.setBlockAndUpdate(pos = new BlockPos(5, 64, 0), Blocks.OAK_SAPLING.defaultBlockState());
        level.getBlockState(pos).randomTick(level, pos, level.random);
        assertTrue(level.getBlockTicks().hasScheduledTick(pos, Blocks.OAK_SAPLING) && level.getBlockState(pos).getValue(SaplingBlock.STAGE) == 0);
        bonemeal(pos);
        assertTrue(is(pos, Blocks.OAK_LOG));

        // Stone three blocks above leaves the tree no room, so bonemeal leaves the sapling in
        // place with its scheduled tick kept.
        level.setBlockAndUpdate(pos = new BlockPos(7, 64, 0), Blocks.OAK_SAPLING.defaultBlockState());
        level.setBlockAndUpdate(pos.above(3), Blocks.STONE.defaultBlockState());
        bonemeal(pos);
        assertTrue(is(pos, Blocks.OAK_SAPLING) && level.getBlockTicks().hasScheduledTick(pos, Blocks.OAK_SAPLING));

        // A hanging propagule goes through the game's own path: after a random tick and bonemeal
        // its age is 2 and no tick is scheduled.
        level.setBlockAndUpdate(pos = new BlockPos(9, 64, 0), Blocks.MANGROVE_PROPAGULE.defaultBlockState().setValue(MangrovePropaguleBlock.HANGING, true));
        level.getBlockState(pos).randomTick(level, pos, level.random);
        bonemeal(pos);
        assertEquals(2, level.getBlockState(pos).getValue(MangrovePropaguleBlock.AGE));
        assertFalse(level.getBlockTicks().hasScheduledTick(pos, Blocks.MANGROVE_PROPAGULE));
    }
}
