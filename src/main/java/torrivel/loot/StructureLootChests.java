package torrivel.loot;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import torrivel.core.Rng;
import torrivel.core.ShuffleState;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.TimeUnit;

import net.minecraft.ChatFormatting;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.component.DataComponents;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.Container;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.component.ItemLore;
import net.minecraft.world.item.component.SeededContainerLoot;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.ChestBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.ChestType;
import net.minecraft.world.level.storage.loot.BuiltInLootTables;
import net.minecraft.world.level.storage.loot.LootTable;

/**
 * Structure loot chests. Every built-in loot table under {@code chests/} becomes a chest stack
 * that rolls that table when first opened.
 *
 * <p>Reachable through the gamemaster-only commands {@code /structurechests}, which places all
 * of them in front of the player, and {@code /randomchest}, which gives one and reshuffles.
 */
public final class StructureLootChests {
    private StructureLootChests() {}

    private static final String CHEST_TABLE_PREFIX = "chests/";
    /**
     * One double chest holds 54 slots, so a layer takes up to 54 chest stacks.
     */
    private static final int DOUBLE_CHEST_SLOTS = 54;

    /** One chest stack per structure loot table, sorted by table path. */
    public static List<ItemStack> all() {
        List<ItemStack> chests = new ArrayList<>();
        // Sorting by path keeps the list order the same across calls, which both the display
        // layout and the random pick index into.
        BuiltInLootTables.all().stream()
                .filter(k -> k.identifier().getPath().startsWith(CHEST_TABLE_PREFIX))
                .sorted(Comparator.comparing(k -> k.identifier().getPath()))
                .forEach(k -> chests.add(create(k)));
        return chests;
    }

    public static ItemStack create(ResourceKey<LootTable> lootTable) {
        String structure = displayName(lootTable);
        ItemStack chest = new ItemStack(Items.CHEST);
        // The placed chest rolls this loot table when it is first opened.
        chest.set(DataComponents.CONTAINER_LOOT, new SeededContainerLoot(lootTable, 0));
        chest.set(DataComponents.CUSTOM_NAME, Component.literal(structure + " Chest")
                .withStyle(style -> style.withColor(ChatFormatting.GOLD).withItalic(false)));
        // Enchanted-looking, without a real enchantment.
        chest.set(DataComponents.ENCHANTMENT_GLINT_OVERRIDE, true);
        chest.set(DataComponents.LORE, new ItemLore(List.of(
                Component.literal("Fills with " + structure + " loot when first opened")
                        .withStyle(style -> style.withColor(ChatFormatting.GRAY).withItalic(false)),
                Component.literal("Randomized by the current cycle")
                        .withStyle(style -> style.withColor(ChatFormatting.DARK_GRAY).withItalic(false)))));
        return chest;
    }

    /** Registers {@code /structurechests} and {@code /randomchest}, both gamemaster-only. */
    public static void registerCommand(CommandDispatcher<CommandSourceStack> dispatcher) {
        dispatcher.register(Commands.literal("structurechests")
                .requires(Commands.hasPermission(Commands.LEVEL_GAMEMASTERS))
                .executes(context -> spawnDisplay(context.getSource())));
        dispatcher.register(Commands.literal("randomchest")
                .requires(Commands.hasPermission(Commands.LEVEL_GAMEMASTERS))
                .executes(context -> giveRandomAndReshuffle(context.getSource())));
    }

    /** Gives one random structure chest (dropped if the inventory is full), sets the countdown
     *  to one hour and reshuffles the world. */
    private static int giveRandomAndReshuffle(CommandSourceStack source) throws CommandSyntaxException {
        // Throws when the command comes from a non-player source, such as the console.
        var player = source.getPlayerOrException();
        List<ItemStack> chests = all();
        ItemStack chest = chests.get(Rng.roll(0, chests.size() - 1));
        // The name is read before add(), which can empty the stack once it has been moved into the
        // inventory.
        Component name = chest.getHoverName();
        // A chest stack has count 1, so add() either takes all of it or none, and none means it is
        // dropped at the player.
        if (!player.getInventory().add(chest)) {
            player.spawnAtLocation(player.level(), chest);
        }
        MinecraftServer server = source.getServer();
        // One hour is 3,600,000,000,000 nanoseconds. The countdown is set before reshuffle runs.
        ShuffleState.setRemaining(server, TimeUnit.HOURS.toNanos(1));
        ShuffleState.reshuffle(server);
        // cycle() is read after the reshuffle, so the message shows the new cycle.
        source.sendSuccess(() -> Component.literal("Gave you a ").withStyle(ChatFormatting.GOLD)
                .append(name)
                .append(Component.literal(" and reshuffled the world (cycle " + ShuffleState.cycle() + ")")
                        .withStyle(ChatFormatting.GOLD)), true);
        return 1;
    }

    /** Places every structure chest into a stack of double chests (left half + right half,
     *  facing the player) two blocks in front of the player. */
    private static int spawnDisplay(CommandSourceStack source) throws CommandSyntaxException {
        var player = source.getPlayerOrException();
        ServerLevel level = player.level();
        Direction toward = player.getDirection();
        // The chests face back toward the player. The right half sits clockwise of that facing,
        // which pairs it with the left half into one double chest.
        Direction chestFacing = toward.getOpposite();
        BlockPos anchor = player.blockPosition().relative(toward, 2);
        BlockPos right = anchor.relative(chestFacing.getClockWise());

        // For example, 70 chest stacks give layers = (70 + 53) / 54 = 2.
        List<ItemStack> chests = all();
        // One double chest per layer, stacked upward until every chest stack fits.
        int layers = (chests.size() + DOUBLE_CHEST_SLOTS - 1) / DOUBLE_CHEST_SLOTS;
        // Check the whole footprint before touching anything so a failed placement doesn't
        // leave it half-filled.
        for (int layer = 0; layer < layers; layer++) {
            for (BlockPos pos : List.of(anchor.above(layer), right.above(layer))) {
                // Only replaceable blocks such as air count as room. A single blocked cell aborts
                // the command before anything is placed.
                if (!level.getBlockState(pos).canBeReplaced()) {
                    source.sendFailure(Component.literal("Not enough room in front of you for the chests"));
                    return 0;
                }
            }
        }
        int index = 0;
        for (int layer = 0; layer < layers; layer++) {
            BlockPos leftPos = anchor.above(layer);
            BlockPos rightPos = right.above(layer);
            BlockState base = Blocks.CHEST.defaultBlockState().setValue(ChestBlock.FACING, chestFacing);
            BlockState left = base.setValue(ChestBlock.TYPE, ChestType.LEFT);
            level.setBlockAndUpdate(leftPos, left);
            level.setBlockAndUpdate(rightPos, base.setValue(ChestBlock.TYPE, ChestType.RIGHT));

            // The combined container spans both halves and is filled in slot order.
            Container chest = ChestBlock.getContainer((ChestBlock) Blocks.CHEST, left, level, leftPos, true);
            // The true argument ignores a blocked lid, which is needed because the next layer's
            // chest sits directly on top. On a null container, index does not advance, so those
            // stacks move on to the next layer.
            if (chest != null) {
                // Stops at the end of the container or the end of the list, whichever comes first.
                // The last layer may be partly empty.
                for (int slot = 0; slot < chest.getContainerSize() && index < chests.size(); slot++) {
                    chest.setItem(slot, chests.get(index++));
                }
            }
        }
        int placed = chests.size();
        source.sendSuccess(() -> Component.literal("Placed all " + placed
                + " structure loot chests in front of you").withStyle(ChatFormatting.GOLD), false);
        return 1;
    }

    /** {@code chests/foo_bar/baz} -> {@code "Foo Bar Baz"}: consecutive repeated words collapse,
     *  and a trailing "Chest" is dropped unless it is the only word. */
    private static String displayName(ResourceKey<LootTable> lootTable) {
        // "chests/village/village_armorer" gives "Village Armorer", because the repeated "Village"
        // collapses. Only neighbouring words collapse, compared after title-casing. Empty pieces
        // from doubled underscores are skipped.
        String path = lootTable.identifier().getPath().substring(CHEST_TABLE_PREFIX.length());
        List<String> words = new ArrayList<>();
        for (String word : path.replace('/', '_').split("_")) {
            if (word.isEmpty()) {
                continue;
            }
            String titled = Character.toUpperCase(word.charAt(0)) + word.substring(1);
            if (words.isEmpty() || !words.getLast().equals(titled)) {
                words.add(titled);
            }
        }
        // A name ending in "Chest" drops it because create() appends " Chest".
        // "chests/spawn_bonus_chest" becomes "Spawn Bonus", not "Spawn Bonus Chest Chest".
        if (words.size() > 1 && words.getLast().equals("Chest")) {
            words.removeLast();
        }
        return String.join(" ", words);
    }
}
