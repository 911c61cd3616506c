package torrivel.recipe;

import torrivel.core.Randomizers;
import torrivel.core.Rng;
import torrivel.core.ShuffleState;
import torrivel.mixin.accessor.NormalCraftingRecipeAccessor;
import torrivel.mixin.accessor.ServerRecipeBookAccessor;
import torrivel.mixin.accessor.ShapedRecipeAccessor;
import torrivel.mixin.accessor.ShapedRecipePatternAccessor;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.OptionalInt;
import java.util.Set;
import java.util.UUID;
import java.util.WeakHashMap;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.protocol.game.ClientboundPlaceGhostRecipePacket;
import net.minecraft.network.protocol.game.ClientboundRecipeBookAddPacket;
import net.minecraft.network.protocol.game.ServerboundPlaceRecipePacket;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.util.Prediction;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.flag.FeatureFlagSet;
import net.minecraft.world.inventory.AbstractCraftingMenu;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.ItemStackTemplate;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.crafting.AbstractCookingRecipe;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.item.crafting.Recipe;
import net.minecraft.world.item.crafting.RecipeBookCategories;
import net.minecraft.world.item.crafting.RecipeHolder;
import net.minecraft.world.item.crafting.RecipeManager;
import net.minecraft.world.item.crafting.RepairItemRecipe;
import net.minecraft.world.item.crafting.ShapedRecipe;
import net.minecraft.world.item.crafting.ShapedRecipePattern;
import net.minecraft.world.item.crafting.display.FurnaceRecipeDisplay;
import net.minecraft.world.item.crafting.display.RecipeDisplay;
import net.minecraft.world.item.crafting.display.RecipeDisplayEntry;
import net.minecraft.world.item.crafting.display.RecipeDisplayId;
import net.minecraft.world.item.crafting.display.ShapedCraftingRecipeDisplay;
import net.minecraft.world.item.crafting.display.ShapelessCraftingRecipeDisplay;
import net.minecraft.world.item.crafting.display.SlotDisplay;

/**
 * Keeps the server's {@link RecipeManager} and recipe book consistent with the active shuffle.
 *
 * <p>Crafting and smelting displays show the shuffled outputs derived from the recipe id. Shaped
 * recipes are also rotated by a number of quarter turns derived from the seed and the recipe id. Each
 * recipe's rotation is applied to its cached original pattern, so re-shuffling never rotates a recipe
 * twice.
 *
 * <p>Recipes are unlocked through discovery:
 * <ul>
 *   <li>{@link #scanInventory} — seeing an item in the player's inventory unlocks the recipes that
 *       use it as an ingredient;</li>
 *   <li>repair — {@link #rewriteDisplays} adds synthetic displays crafting a shuffled item from two
 *       copies of a damageable item, under the crafting-equipment tab; they are sent once the player
 *       has seen that item.</li>
 * </ul>
 */
public final class RecipeShuffler {
    /** Shaped recipes and their vanilla patterns, captured once each so rotation never compounds. */
    private static final Map<ShapedRecipe, ShapedRecipePattern> ORIGINAL_PATTERNS = new WeakHashMap<>();

    /** Items each player has seen this cycle; drives inventory discovery and resends. */
    private static final Map<UUID, Set<Item>> SEEN_THIS_CYCLE = new ConcurrentHashMap<>();

    /** Ingredient → the recipes that use it, so a single pickup costs one lookup, not a recipe scan. */
    private static Map<Item, List<RecipeHolder<?>>> recipesByIngredient = Map.of();

    /** The synthetic repair displays currently being shown, keyed by the item they repair. */
    private static Map<Item, RecipeDisplayEntry> repairDisplays = Map.of();

    /** Reverse of {@link #repairDisplays}, for placing one when a client asks for its id. */
    private static Map<RecipeDisplayId, Item> repairDisplayItems = Map.of();

    private RecipeShuffler() {
    }

    /**
     * Commits the current registry state to the recipe manager, rebuilds the unlock index and pushes
     * the recipe book to all connected players, refreshing their open menus.
     *
     * @param newCycle whether this marks a new shuffled cycle (so every player's known and highlighted
     *                 recipes and their seen items are forgotten first)
     */
    public static void refresh(MinecraftServer server, boolean newCycle) {
        RecipeManager manager = server.getRecipeManager();
        // Loading is finalized before the index is rebuilt, so the index reads the recipes the
        // manager now holds.
        manager.finalizeRecipeLoading(server.getWorldData().enabledFeatures());
        rebuildUnlockIndex(manager);

        for (ServerPlayer player : server.getPlayerList().getPlayers()) {
            // A new cycle forgets known and highlighted recipes and seen items, so the next
            // inventory scan discovers everything again.
            if (newCycle) {
                ServerRecipeBookAccessor book = (ServerRecipeBookAccessor) player.getRecipeBook();
                book.torriVel$known().clear();
                book.torriVel$highlight().clear();
                SEEN_THIS_CYCLE.remove(player.getUUID());
            }
            // Sent after the clear, so a new cycle's book starts empty apart from later
            // discoveries.
            player.getRecipeBook().sendInitialRecipeBook(player);
            // Makes an open crafting menu recompute its result under the new recipes.
            player.containerMenu.slotsChanged(player.getInventory());
        }
    }

    /**
     * Writes a rotated pattern into every shaped recipe, based on its original pattern so the shape is
     * reproducible and never rotates twice; with shuffling off, the original pattern itself.
     */
    public static void applyShapes(RecipeManager manager) {
        long seed = ShuffleState.seed();
        for (RecipeHolder<?> holder : manager.getRecipes()) {
            if (!(holder.value() instanceof ShapedRecipe shaped)) {
                continue;
            }
            ShapedRecipeAccessor accessor = (ShapedRecipeAccessor) shaped;
            // The first pattern seen for each recipe object is the one kept, so later calls rotate
            // from it and never from an already rotated pattern. Weak keys let recipe objects
            // dropped on a reload fall out of the map.
            ShapedRecipePattern original = ORIGINAL_PATTERNS.computeIfAbsent(shaped, r -> accessor.torriVel$getPattern());
            // With shuffling off the turn count is 0, so the captured original pattern is written
            // back unchanged. The same seed and recipe id always give the same turn count.
            int quarterTurns = ShuffleState.active() ? Rng.index(Rng.hash(seed, "shape", Randomizers.id(holder.id())), 4) : 0;
            accessor.torriVel$setPattern(rotate(original, quarterTurns));
            // Drop the cached placement info so it is rebuilt from the new pattern.
            ((NormalCraftingRecipeAccessor) shaped).torriVel$setPlacementInfo(null);
        }
    }

    /** The pattern turned {@code quarterTurns} times; all that changes is the grid's size and layout. */
    private static ShapedRecipePattern rotate(ShapedRecipePattern pattern, int quarterTurns) {
        if (quarterTurns == 0) {
            return pattern;
        }
        int w = pattern.width();
        int h = pattern.height();
        List<Optional<Ingredient>> in = pattern.ingredients();
        // An odd number of turns swaps width and height, so a 3 wide by 2 tall pattern turned once
        // becomes 2 wide by 3 tall.
        int nw = quarterTurns % 2 == 0 ? w : h;
        int nh = quarterTurns % 2 == 0 ? h : w;
        List<Optional<Ingredient>> out = new ArrayList<>(nw * nh);
        for (int y = 0; y < nh; y++) {
            for (int x = 0; x < nw; x++) {
                int sx, sy;
                switch (quarterTurns) {
                    // Each output cell reads the source cell it came from. With one turn of that 3
                    // by 2 pattern, output (0,0) reads source (0,1), its bottom-left cell.
                    case 1 -> { sx = y; sy = h - 1 - x; }       // 90° clockwise
                    case 2 -> { sx = w - 1 - x; sy = h - 1 - y; } // 180°
                    default -> { sx = w - 1 - y; sy = x; }      // 270° clockwise
                }
                // Source cells are row-major in the original width, so cell (2,1) of a 3 wide
                // pattern is index 5.
                out.add(in.get(sx + sy * w));
            }
        }
        return new ShapedRecipePattern(nw, nh, out, ((ShapedRecipePatternAccessor) pattern).torriVel$getData());
    }

    /**
     * Replaces the result of every crafting and smelting display with its shuffled item, drops the
     * display groups, and appends the synthetic repair displays.
     *
     * @param recipes currently-known recipes, used to locate the repair recipe
     */
    public static List<RecipeManager.ServerDisplayInfo> rewriteDisplays(
            Iterable<RecipeHolder<?>> recipes,
            FeatureFlagSet enabledFeatures,
            List<RecipeManager.ServerDisplayInfo> displays
    ) {
        // Cleared first so stale repair displays never outlive a rebuild, even when shuffling is off.
        repairDisplays = Map.of();
        repairDisplayItems = Map.of();

        if (!ShuffleState.active()) {
            return displays;
        }
        List<RecipeManager.ServerDisplayInfo> result = new ArrayList<>(displays.size());
        for (RecipeManager.ServerDisplayInfo info : displays) {
            RecipeDisplayEntry entry = info.display();
            RecipeDisplay rewritten = rewrite(entry.display(), info.parent());
            RecipeDisplayEntry newEntry = new RecipeDisplayEntry(
                    entry.id(), rewritten, OptionalInt.empty(), entry.category(), entry.craftingRequirements());
            result.add(new RecipeManager.ServerDisplayInfo(newEntry, info.parent()));
        }

        // Only the first repair recipe gets displays.
        for (RecipeHolder<?> holder : recipes) {
            if (holder.value() instanceof RepairItemRecipe) {
                addRepairDisplays(holder, enabledFeatures, result);
                break;
            }
        }
        return result;
    }

    /**
     * Adds one synthetic crafting display per enabled damageable item: two of the item in, its
     * shuffled repair output out, under the crafting-equipment tab. Display ids continue after the
     * existing ones.
     */
    private static void addRepairDisplays(RecipeHolder<?> repair, FeatureFlagSet enabledFeatures, List<RecipeManager.ServerDisplayInfo> result) {
        Map<Item, RecipeDisplayEntry> byItem = new HashMap<>();
        Map<RecipeDisplayId, Item> byId = new HashMap<>();
        for (Item item : BuiltInRegistries.ITEM) {
            // Damageability is read from a fresh stack of the item, so only its default state
            // counts.
            if (!item.isEnabled(enabledFeatures) || !new ItemStack(item).isDamageableItem()) {
                continue;
            }
            SlotDisplay input = new SlotDisplay.ItemSlotDisplay(item);
            // The output depends on both the repair recipe id and the item, so each damageable
            // item gets its own result. With an Empty original the count falls back to 1.
            SlotDisplay output = resultSlot(Randomizers.craftItem(repair.id(), item), SlotDisplay.Empty.INSTANCE);
            RecipeDisplay display = new ShapelessCraftingRecipeDisplay(
                    List.of(input, input),
                    output,
                    new SlotDisplay.ItemSlotDisplay(Items.CRAFTING_TABLE));
            // Ids are the list's current size, so they run on from the existing displays: after
            // 1200 displays the first repair display gets 1200 and the next 1201. Each entry must
            // be added before the next id is taken.
            RecipeDisplayId id = new RecipeDisplayId(result.size());
            RecipeDisplayEntry entry = new RecipeDisplayEntry(
                    id,
                    display,
                    OptionalInt.empty(),
                    RecipeBookCategories.CRAFTING_EQUIPMENT,
                    Optional.of(List.of(Ingredient.of(item), Ingredient.of(item))));
            result.add(new RecipeManager.ServerDisplayInfo(entry, repair));
            byItem.put(item, entry);
            byId.put(id, item);
        }
        repairDisplays = byItem;
        repairDisplayItems = byId;
    }

    private static RecipeDisplay rewrite(RecipeDisplay display, RecipeHolder<?> holder) {
        if (display instanceof ShapedCraftingRecipeDisplay shaped) {
            SlotDisplay result = resultSlot(Randomizers.craftItem(holder.id()), shaped.result());
            return new ShapedCraftingRecipeDisplay(shaped.width(), shaped.height(), shaped.ingredients(), result, shaped.craftingStation());
        }
        if (display instanceof ShapelessCraftingRecipeDisplay shapeless) {
            SlotDisplay result = resultSlot(Randomizers.craftItem(holder.id()), shapeless.result());
            return new ShapelessCraftingRecipeDisplay(shapeless.ingredients(), result, shapeless.craftingStation());
        }
        // A furnace display is rewritten only when its recipe is a cooking recipe, since the
        // shuffled item is keyed by station type. Any other pairing keeps its display.
        if (display instanceof FurnaceRecipeDisplay furnace && holder.value() instanceof AbstractCookingRecipe cooking) {
            SlotDisplay result = resultSlot(Randomizers.smeltItem(stationType(cooking), holder.id()), furnace.result());
            return new FurnaceRecipeDisplay(furnace.ingredient(), furnace.fuel(), result, furnace.craftingStation(), furnace.duration(), furnace.experience());
        }
        return display;
    }

    /**
     * Keeps the original amount so a "make four planks" recipe still shows as four, capped at the new
     * item's stack size.
     */
    private static SlotDisplay resultSlot(Item item, SlotDisplay original) {
        // A result that is not a stack display counts as 1. Examples: 4 planks onto an item that
        // stacks to 64 shows 4, onto one that stacks to 1 shows 1. The outer max keeps a zero or
        // negative count at 1.
        int count = original instanceof SlotDisplay.ItemStackSlotDisplay stack ? stack.stack().count() : 1;
        count = Math.max(1, Math.min(count, item.getDefaultMaxStackSize()));
        return new SlotDisplay.ItemStackSlotDisplay(new ItemStackTemplate(item, count));
    }

    public static String stationType(Recipe<?> recipe) {
        // String.valueOf turns a missing key into "null" rather than throwing.
        return String.valueOf(BuiltInRegistries.RECIPE_TYPE.getKey(recipe.getType()));
    }

    /**
     * Indexes every recipe that is neither special nor impossible to place by each item any of its
     * ingredients accepts.
     */
    private static void rebuildUnlockIndex(RecipeManager manager) {
        Map<Item, List<RecipeHolder<?>>> index = new HashMap<>();
        for (RecipeHolder<?> holder : manager.getRecipes()) {
            Recipe<?> recipe = holder.value();
            if (recipe.isSpecial() || recipe.placementInfo().isImpossibleToPlace()) {
                continue;
            }
            // A set, so a recipe that accepts an item in several ingredients is listed once under
            // it.
            Set<Item> items = new HashSet<>();
            for (Ingredient ingredient : recipe.placementInfo().ingredients()) {
                ingredient.items().forEach(item -> items.add(item.value()));
            }
            for (Item item : items) {
                index.computeIfAbsent(item, key -> new ArrayList<>()).add(holder);
            }
        }
        recipesByIngredient = index;
    }

    /**
     * Awards the recipes for every item in the player's inventory or cursor not yet seen this cycle,
     * and sends the repair displays for those newly seen items.
     */
    public static void scanInventory(ServerPlayer player) {
        // The outer map is concurrent, but each player's set is a plain HashSet.
        Set<Item> seen = SEEN_THIS_CYCLE.computeIfAbsent(player.getUUID(), id -> new HashSet<>());
        List<RecipeHolder<?>> unlocked = new ArrayList<>();
        Inventory inventory = player.getInventory();
        List<Item> newlySeen = new ArrayList<>();
        for (int i = 0; i < inventory.getContainerSize(); i++) {
            discover(inventory.getItem(i), seen, unlocked, newlySeen);
        }
        // The cursor stack counts too, so an item held mid-drag is still discovered.
        discover(player.containerMenu.getCarried(), seen, unlocked, newlySeen);

        if (!unlocked.isEmpty()) {
            player.awardRecipes(unlocked);
        }
        // Only newly seen items are sent, flagged so the client notifies about and highlights
        // them.
        sendRepairDisplays(player, newlySeen, true);
    }

    private static void discover(ItemStack stack, Set<Item> seen, Collection<RecipeHolder<?>> unlocked, List<Item> newlySeen) {
        // The add fails for an item already seen, so each item unlocks its recipes and repair
        // display once per cycle. Empty stacks are ignored.
        if (!stack.isEmpty() && seen.add(stack.getItem())) {
            unlocked.addAll(recipesByIngredient.getOrDefault(stack.getItem(), List.of()));
            newlySeen.add(stack.getItem());
        }
    }

    /** Re-sends the repair displays for everything the player has seen this cycle, without notifying. */
    public static void resendRepairDisplays(ServerPlayer player) {
        // Sent unflagged, so a resend adds no notifications or highlights.
        sendRepairDisplays(player, SEEN_THIS_CYCLE.getOrDefault(player.getUUID(), Set.of()), false);
    }

    /**
     * @param authoritative whether the client should notify about and highlight the added entries
     */
    private static void sendRepairDisplays(ServerPlayer player, Collection<Item> items, boolean authoritative) {
        List<ClientboundRecipeBookAddPacket.Entry> entries = new ArrayList<>();
        for (Item item : items) {
            RecipeDisplayEntry entry = repairDisplays.get(item);
            if (entry != null) {
                entries.add(new ClientboundRecipeBookAddPacket.Entry(entry, authoritative, authoritative));
            }
        }
        if (!entries.isEmpty()) {
            // False, so these entries add to the client's book rather than replacing it.
            player.connection.send(new ClientboundRecipeBookAddPacket(entries, false));
        }
    }

    public static boolean isRepairDisplay(RecipeDisplayId id) {
        return repairDisplayItems.containsKey(id);
    }

    /**
     * Places a repair display into the player's open crafting grid: the grid's contents go back to the
     * inventory, then two unstacked copies of the item from the main inventory are moved into the first
     * two grid slots. With fewer than two copies, a ghost recipe is shown instead.
     */
    public static void placeRepair(ServerPlayer player, ServerboundPlaceRecipePacket packet) {
        Item item = repairDisplayItems.get(packet.recipe());
        // A place request is ignored for an unknown id, a spectator, a menu other than the open
        // one, or a menu that is no longer valid or has no crafting grid.
        if (item == null || player.isSpectator()
                || player.containerMenu.containerId != packet.containerId()
                || !player.containerMenu.stillValid(player)
                || !(player.containerMenu instanceof AbstractCraftingMenu menu)
                // Only items this player has seen this cycle.
                || !SEEN_THIS_CYCLE.getOrDefault(player.getUUID(), Set.of()).contains(item)) {
            return;
        }

        Inventory inventory = player.getInventory();
        List<Slot> grid = menu.getInputGridSlots();
        // Clear the grid back into the inventory first.
        for (Slot slot : grid) {
            if (slot.hasItem()) {
                ItemStack stack = slot.getItem();
                slot.set(ItemStack.EMPTY);
                inventory.placeItemBackInInventory(stack, Prediction.SERVER_ONLY);
            }
        }
        List<Integer> found = new ArrayList<>(2);
        // Only the main inventory is searched, stopping at the first two matching slots.
        for (int i = 0; i < Inventory.INVENTORY_SIZE && found.size() < 2; i++) {
            ItemStack stack = inventory.getItem(i);
            // Only unstacked copies of the item count.
            if (stack.is(item) && stack.getCount() == 1) {
                found.add(i);
            }
        }
        if (found.size() < 2) {
            // Not enough copies: show the recipe as a ghost instead.
            player.connection.send(new ClientboundPlaceGhostRecipePacket(menu.containerId, repairDisplays.get(item).display()));
        } else {
            for (int i = 0; i < 2; i++) {
                // Each found slot is emptied and its single copy goes into one of the first two
                // grid slots.
                grid.get(i).set(inventory.removeItemNoUpdate(found.get(i)));
            }
        }
        // Sends the grid and inventory changes to the client.
        menu.broadcastChanges();
    }

    public static void forget(ServerPlayer player) {
        // The player's next scan starts with nothing seen.
        SEEN_THIS_CYCLE.remove(player.getUUID());
    }
}
