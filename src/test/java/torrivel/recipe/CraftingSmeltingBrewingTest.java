/*
 * Checks that the crafting table, the crafter, furnaces, smokers and the brewing stand give the
 * shuffled results the recipe book shows, and that sword shapes and result counts change per
 * cycle. place puts a block at AT and returns its block entity. display finds a recipe display by
 * recipe path and by one of its inputs, and shown extracts its result. take empties the crafting
 * output and fires the take logic, so crafts are journaled. journal flattens each entry to its
 * category and source name.
 */
package torrivel.recipe;

import torrivel.ServerTest;
import torrivel.TestServer;
import torrivel.core.ShuffleState;
import torrivel.journal.Journal;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.protocol.game.ClientboundPlaceGhostRecipePacket;
import net.minecraft.network.protocol.game.ClientboundRecipeBookAddPacket;
import net.minecraft.network.protocol.game.ServerboundPlaceRecipePacket;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.inventory.CrafterMenu;
import net.minecraft.world.inventory.CraftingMenu;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.ItemStackTemplate;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.alchemy.PotionContents;
import net.minecraft.world.item.alchemy.Potions;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.item.crafting.display.RecipeDisplay;
import net.minecraft.world.item.crafting.display.ShapedCraftingRecipeDisplay;
import net.minecraft.world.item.crafting.display.SlotDisplay;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.AbstractFurnaceBlockEntity;
import net.minecraft.world.level.block.entity.BrewingStandBlockEntity;
import net.minecraft.world.level.block.entity.CrafterBlockEntity;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertTrue;

class CraftingSmeltingBrewingTest extends ServerTest {
    private static final BlockPos AT = new BlockPos(1, 64, 0);
    private ServerPlayer alex;

    @BeforeEach
    void start() {
        alex = TestServer.modPlayer(server, "Alex");
    }

    /**
     * The unchecked cast makes the caller's declared type decide the block entity type; a mismatch
     * fails with ClassCastException where the result is assigned.
     */
    @SuppressWarnings("unchecked")
    private <T> T place(Block block) {
        server.overworld().setBlockAndUpdate(AT, block.defaultBlockState());
        return (T) server.overworld().getBlockEntity(AT);
    }

    /**
     * Only works for displays holding a concrete stack; any other slot display fails the cast.
     */
    private static ItemStackTemplate result(SlotDisplay slot) {
        return ((SlotDisplay.ItemStackSlotDisplay) slot).stack();
    }

    /**
     * Picks the first display whose recipe path matches and whose requirements include the input.
     * This tells apart displays sharing one path, such as "repair_item" for different tools.
     */
    private RecipeDisplay display(String recipe, Item input) {
        return server.getRecipeManager().allDisplays().stream().filter(info -> info.parent().id().identifier().getPath().equals(recipe)
                && info.display().craftingRequirements().orElseThrow().contains(Ingredient.of(input))).findFirst().orElseThrow().display().display();
    }

    private ItemStackTemplate shown(String recipe, Item input) {
        return result(display(recipe, input).result());
    }

    /**
     * Removes up to 64 items from the result slot and calls onTake, which consumes the grid and
     * runs the journaling for the craft.
     */
    private ItemStackTemplate take(CraftingMenu menu) {
        ItemStack taken = menu.getSlot(0).remove(64);
        menu.getSlot(0).onTake(alex, taken);
        return new ItemStackTemplate(taken.getItem(), taken.getCount());
    }

    private List<String> journal() {
        return Journal.entries(alex).stream().map(entry -> entry.category() + " " + entry.sourceName().getString()).toList();
    }

    @Test
    void craftingTableGivesWhatTheRecipeBookShows() {
        alex.getInventory().add(new ItemStack(Items.IRON_PICKAXE));
        alex.getInventory().add(new ItemStack(Items.OAK_LOG));
        // Ten ticks let the server scan the new inventory items and send the recipe book additions
        // they unlock.
        for (int i = 0; i < 10; i++) {
            server.tickServer();
        }
        // The test expects the oak planks recipe first and the pickaxe repair last among all
        // recipes sent to the book.
        var book = alex.connection.sentPackets().stream().filter(ClientboundRecipeBookAddPacket.class::isInstance)
                .flatMap(packet -> ((ClientboundRecipeBookAddPacket) packet).entries().stream()).map(entry -> entry.contents()).toList();
        CraftingMenu menu = new CraftingMenu(1, alex.getInventory());
        alex.openMenu(menu);
        menu.getSlot(1).set(new ItemStack(Items.OAK_LOG));
        assertEquals(result(book.getFirst().display().result()), take(menu));

        // With one pickaxe the place-recipe request can only send a ghost recipe. After a second
        // pickaxe is added, the same request fills the grid.
        var repair = new ServerboundPlaceRecipePacket(1, book.getLast().id(), false);
        alex.connection.handlePlaceRecipe(repair);
        assertInstanceOf(ClientboundPlaceGhostRecipePacket.class, alex.connection.sentPackets().getLast());
        alex.getInventory().add(new ItemStack(Items.IRON_PICKAXE));
        alex.connection.handlePlaceRecipe(repair);
        assertEquals(result(book.getLast().display().result()), take(menu));
        assertEquals(List.of("CRAFTING Oak Planks", "CRAFTING Two Iron Pickaxe combined"), journal());

        var planks = ResourceKey.create(Registries.RECIPE, Identifier.withDefaultNamespace("oak_planks"));
        assertTrue(alex.getRecipeBook().contains(planks));
        alex.getInventory().add(new ItemStack(Items.OAK_LOG));
        ShuffleState.reshuffle(server);
        // A reshuffle forgets both known recipes and seen items. The oak log still held is scanned
        // again on the next ticks, which unlocks planks once more.
        assertFalse(alex.getRecipeBook().contains(planks), "a new cycle forgets known recipes");
        for (int i = 0; i < 10; i++) {
            server.tickServer();
        }
        assertTrue(alex.getRecipeBook().contains(planks), "and seen items, so the scan unlocks them again");
    }

    @Test
    void crafterDispensesWhatItsPreviewAndTheBookShow() {
        CrafterBlockEntity crafter = place(Blocks.CRAFTER);
        crafter.container.setItem(4, new ItemStack(Items.OAK_LOG));
        ItemStack preview = new CrafterMenu(2, alex.getInventory(), crafter.container).getSlot(0).getItem();
        server.overworld().scheduleTick(AT, Blocks.CRAFTER, 1);
        server.overworld().tick();
        ItemStack dispensed = ((ItemEntity) server.overworld().getAllEntities().getLast()).getItem();
        assertEquals(shown("oak_planks", Items.OAK_LOG), new ItemStackTemplate(dispensed.getItem(), dispensed.getCount()));
        assertEquals(shown("oak_planks", Items.OAK_LOG), new ItemStackTemplate(preview.getItem(), preview.getCount()));
    }

    @Test
    void cyclesTurnShapesOnceCapCountsAndKeyRepairs() {
        Set<String> shapes = new HashSet<>();
        boolean capped = false;
        // Runs up to 200 cycles, stopping early once all four sword shapes and at least one capped
        // planks count have been seen.
        for (int i = 0; i < 200 && (shapes.size() < 4 || !capped); i++) {
            String shape = shape();
            // Reloading resources within a cycle must keep the same shape.
            server.reloadResources();
            assertEquals(shape, shape());
            shapes.add(shape);
            ItemStackTemplate planks = shown("oak_planks", Items.OAK_LOG);
            // The planks count is 4 capped by the shuffled result's max stack size. An unstackable
            // result gives 1, which sets capped.
            assertEquals(Math.min(4, planks.item().getDefaultMaxStackSize()), planks.count());
            capped |= planks.count() < 4;
            ShuffleState.reshuffle(server);
        }
        // the sword (X X # downwards) turned 0 to 3 quarters
        assertEquals(Set.of("1 XX#", "3 #XX", "1 #XX", "3 XX#"), shapes);
        assertTrue(capped);
        assertTrue(List.of(Items.IRON_SWORD, Items.IRON_PICKAXE, Items.MACE).stream()
                .map(item -> shown("repair_item", item)).distinct().count() > 1);
        // Reshuffles away from the original shape, so the final check shows that stopping restores
        // it.
        while (shape().equals("1 XX#")) {
            ShuffleState.reshuffle(server);
        }
        server.stop();
        // Recipe loading is finalized again after the stop, and with shuffling inactive the
        // unshuffled shapes come back.
        server.getRecipeManager().finalizeRecipeLoading(server.getWorldData().enabledFeatures());
        assertEquals("1 XX#", shape(), "with shuffling off the shapes turn back");
    }

    /**
     * Encodes the sword display as its width followed by one character per cell in order: "#" for
     * a stick, "X" for anything else.
     */
    private String shape() {
        var sword = (ShapedCraftingRecipeDisplay) display("iron_sword", Items.STICK);
        return sword.width() + " " + sword.ingredients().stream()
                .map(cell -> cell.equals(new SlotDisplay.ItemSlotDisplay(Items.STICK)) ? "#" : "X").reduce("", String::concat);
    }

    @Test
    void furnaceAndSmokerCookShuffledItems() {
        for (Block block : List.of(Blocks.FURNACE, Blocks.SMOKER)) {
            AbstractFurnaceBlockEntity furnace = place(block);
            furnace.items.setItem(0, new ItemStack(Items.BEEF));
            // 200 ticks are enough to cook one beef in either block.
            for (int i = 0; i < 200; i++) {
                AbstractFurnaceBlockEntity.serverTick(server.overworld(), AT, furnace.getBlockState(), furnace);
            }
            String recipe = block == Blocks.FURNACE ? "cooked_beef" : "cooked_beef_from_smoking";
            assertEquals(shown(recipe, Items.BEEF).item(), furnace.items.getItem(2).getItem());
            // The journal entries checked below appear once the used recipes are awarded to the
            // player, one per block.
            furnace.awardUsedRecipesAndPopExperience(alex);
        }
        assertEquals(List.of("SMELTING Beef (Furnace)", "SMELTING Beef (Smoker)"), journal());
    }

    @Test
    void brewingStandBrewsAShuffledPotion() {
        BrewingStandBlockEntity stand = place(Blocks.BREWING_STAND);
        for (int i = 0; i < 3; i++) {
            stand.items.setItem(i, PotionContents.createItemStack(Items.POTION, Potions.WATER));
        }
        stand.items.setItem(3, new ItemStack(Items.NETHER_WART));
        // 400 ticks cover one full brew.
        for (int i = 0; i < 400; i++) {
            BrewingStandBlockEntity.serverTick(server.overworld(), AT, stand.getBlockState(), stand);
        }
        // Slots 0 and 2 must hold the same brewed potion.
        assertTrue(ItemStack.matches(stand.items.getItem(0), stand.items.getItem(2)));
        assertEquals(List.of("BREWING Potion + Nether Wart"), journal());
    }
}
