/*
 * Turns a vanilla compass into a player tracker by tagging the stack's custom data with a marker
 * flag and the target's UUID and name, and by setting its lodestone tracker to the target's
 * current block position. The server tick refreshes every marked compass in online players'
 * inventories. Use callbacks cycle the target through the other online players, sorted by name.
 * The /compass command hands out a compass already aimed at a target. Target identity lives only
 * in the stack's custom data, so tick can resolve a target only after setTarget has written it.
 */
package torrivel.compass;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.util.Comparator;
import java.util.List;
import java.util.Optional;
import java.util.UUID;

import net.fabricmc.fabric.api.event.player.UseBlockCallback;
import net.fabricmc.fabric.api.event.player.UseItemCallback;
import net.minecraft.ChatFormatting;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.commands.arguments.EntityArgument;
import net.minecraft.core.GlobalPos;
import net.minecraft.core.component.DataComponents;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.component.CustomData;
import net.minecraft.world.item.component.ItemLore;
import net.minecraft.world.item.component.LodestoneTracker;

import org.jspecify.annotations.Nullable;

/**
 * A compass that tracks another player; right-clicking it switches to the next player. Built as a vanilla
 * compass carrying a {@link LodestoneTracker}; this class only points that lodestone at the target.
 */
public final class TrackingCompass {

    /**
     * Keys in the stack's custom-data tag: the boolean flag marks a tracking compass, the second
     * holds the target's UUID as a string, and the third holds the name shown in the lore.
     */
    private static final String MARKER = "TorriVelTrackingCompass";
    private static final String TARGET_UUID = "TrackedPlayer";
    private static final String TARGET_NAME = "TrackedPlayerName";

    /**
     * tick does work only when the server tick count is a multiple of this, e.g. ticks 0, 10 and
     * 20.
     */
    private static final int UPDATE_INTERVAL_TICKS = 10;

    private TrackingCompass() {}

    /**
     * Both use in the air and use on a block go to onUse, so right-clicking a block with the
     * compass also cycles the target.
     */
    public static void register() {
        UseItemCallback.EVENT.register((player, level, hand) -> onUse(player, hand));
        UseBlockCallback.EVENT.register((player, level, hand, hit) -> onUse(player, hand));
    }

    /**
     * A stack with no custom data reads as an empty tag, so getBooleanOr falls back to false and a
     * plain compass is rejected.
     */
    public static boolean isTrackingCompass(ItemStack stack) {
        return stack.is(Items.COMPASS)
                && stack.getOrDefault(DataComponents.CUSTOM_DATA, CustomData.EMPTY)
                .copyTag().getBooleanOr(MARKER, false);
    }

    /**
     * Builds an untargeted compass with a non-italic name, the marker flag, "Not tracking anyone"
     * lore and a tracker with no position; the false flag means the tracker is not bound to a real
     * lodestone block.
     */
    public static ItemStack create() {
        ItemStack stack = new ItemStack(Items.COMPASS);
        stack.set(DataComponents.CUSTOM_NAME,
                Component.literal("Tracking Compass").withStyle(style -> style.withItalic(false)));
        CustomData.update(DataComponents.CUSTOM_DATA, stack, tag -> tag.putBoolean(MARKER, true));
        // An empty name selects the untracked status line in setLore.
        setLore(stack, "");
        stack.set(DataComponents.LODESTONE_TRACKER, new LodestoneTracker(Optional.empty(), false));
        return stack;
    }

    /**
     * A null target yields the blank compass from create().
     */
    public static ItemStack create(@Nullable ServerPlayer target) {
        ItemStack stack = create();
        if (target != null) {
            setTarget(stack, target);
        }
        return stack;
    }

    /**
     * Points the needle right away, so the compass is aimed before the next ten-tick refresh
     * reaches it.
     */
    private static void setTarget(ItemStack stack, ServerPlayer target) {
        String name = target.getGameProfile().name();
        CustomData.update(DataComponents.CUSTOM_DATA, stack, tag -> {
            tag.putString(TARGET_UUID, target.getUUID().toString());
            tag.putString(TARGET_NAME, name);
        });
        setLore(stack, name);
        updateNeedle(stack, target);
    }

    /**
     * The lore always has two lines: a status line (gray "Tracking: " plus the gold name, or "Not
     * tracking anyone" when the name is empty) followed by the dark-gray usage hint.
     */
    private static void setLore(ItemStack stack, String targetName) {
        Component tracking = targetName.isEmpty()
                ? Component.literal("Not tracking anyone").withStyle(style -> style
                .withColor(ChatFormatting.GRAY).withItalic(false))
                : Component.literal("Tracking: ").withStyle(style -> style
                .withColor(ChatFormatting.GRAY).withItalic(false))
                .append(Component.literal(targetName).withStyle(ChatFormatting.GOLD));
        Component hint = Component.literal("Right-click to track the next player").withStyle(style -> style
                        .withColor(ChatFormatting.DARK_GRAY).withItalic(false));
        stack.set(DataComponents.LORE, new ItemLore(List.of(tracking, hint)));
    }

    /**
     * A missing key gives an empty result, and a stored string that UUID.fromString rejects is
     * caught and also treated as no target.
     */
    private static Optional<UUID> targetId(ItemStack stack) {
        CompoundTag tag = stack.getOrDefault(DataComponents.CUSTOM_DATA, CustomData.EMPTY).copyTag();
        try {
            return tag.getString(TARGET_UUID).map(UUID::fromString);
        } catch (IllegalArgumentException malformed) {
            return Optional.empty();
        }
    }

    /**
     * A null target clears the position; otherwise the position is the target's dimension plus its
     * block position.
     */
    private static void updateNeedle(ItemStack stack, @Nullable ServerPlayer target) {
        LodestoneTracker wanted = target == null
                ? new LodestoneTracker(Optional.empty(), false)
                : new LodestoneTracker(
                Optional.of(GlobalPos.of(target.level().dimension(), target.blockPosition())), false);
        // The component is written only when it changes, so a compass whose target stands still is
        // not rewritten at each refresh.
        if (!wanted.equals(stack.get(DataComponents.LODESTONE_TRACKER))) {
            stack.set(DataComponents.LODESTONE_TRACKER, wanted);
        }
    }

    /**
     * Points every tracking compass in online players' inventories at its target's position. A compass whose
     * target is offline, or is its own holder, points nowhere.
     */
    public static void tick(MinecraftServer server) {
        // At the normal 20 ticks per second, a needle can lag its target by up to half a second.
        if (server.getTickCount() % UPDATE_INTERVAL_TICKS != 0) {
            return;
        }
        for (ServerPlayer holder : server.getPlayerList().getPlayers()) {
            Inventory inventory = holder.getInventory();
            // Scans every container slot of the inventory, not only the hotbar.
            for (int i = 0; i < inventory.getContainerSize(); i++) {
                ItemStack stack = inventory.getItem(i);
                if (!isTrackingCompass(stack)) {
                    continue;
                }
                // A missing or unparsable UUID, or a target who is not online, yields null and
                // clears the needle.
                ServerPlayer target = targetId(stack)
                        .map(id -> server.getPlayerList().getPlayer(id))
                        .orElse(null);
                // A holder carrying a compass aimed at themselves, e.g. after picking up someone
                // else's compass, gets no position.
                updateNeedle(stack, target == holder ? null : target);
            }
        }
    }

    /**
     * Any other item returns PASS so normal use goes on. A tracking compass returns SUCCESS on
     * both sides, but only a server-side player changes target and gets a message.
     */
    private static InteractionResult onUse(Player player, InteractionHand hand) {
        ItemStack stack = player.getItemInHand(hand);
        if (!isTrackingCompass(stack)) {
            return InteractionResult.PASS;
        }
        if (player instanceof ServerPlayer holder) {
            // The stored target, if any, decides where the cycle resumes.
            ServerPlayer next = nextTarget(holder.level().getServer(), holder, targetId(stack).orElse(null));
            if (next == null) {
                holder.sendOverlayMessage(
                        Component.literal("No other players to track").withStyle(ChatFormatting.RED));
            } else {
                setTarget(stack, next);
                holder.sendOverlayMessage(
                        Component.literal("Now tracking " + next.getGameProfile().name())
                                .withStyle(ChatFormatting.GREEN));
            }
        }
        return InteractionResult.SUCCESS;
    }

    /**
     * Cycles through online players other than the holder, sorted by name ignoring case. Example:
     * with Alice, bob and Carol, and current being Carol at index 2, (2+1)%3 = 0 gives Alice. If
     * current is null or not among them, the first player is chosen.
     */
    private static @Nullable ServerPlayer nextTarget(MinecraftServer server, ServerPlayer holder,
                                                     @Nullable UUID current) {
        List<ServerPlayer> others = server.getPlayerList().getPlayers().stream()
                .filter(p -> p != holder)
                .sorted(Comparator.comparing(p -> p.getGameProfile().name(), String.CASE_INSENSITIVE_ORDER))
                .toList();
        if (others.isEmpty()) {
            return null;
        }
        for (int i = 0; i < others.size(); i++) {
            if (others.get(i).getUUID().equals(current)) {
                return others.get((i + 1) % others.size());
            }
        }
        return others.getFirst();
    }

    /** The nearest other player in the holder's level, else any other player, else null. */
    private static @Nullable ServerPlayer nearestTarget(ServerPlayer holder) {
        // Players in the holder's level are compared by squared distance. If none share the level,
        // the first other player in player-list order is used.
        List<ServerPlayer> others = holder.level().getServer().getPlayerList().getPlayers().stream()
                .filter(p -> p != holder)
                .toList();
        return others.stream()
                .filter(p -> p.level() == holder.level())
                .min(Comparator.comparingDouble(p -> p.distanceToSqr(holder)))
                .orElse(others.isEmpty() ? null : others.getFirst());
    }

    /**
     * "/compass" aims at the nearest other player and "/compass <player>" aims at the named one;
     * either form needs a player to run it.
     */
    public static void registerCommand(CommandDispatcher<CommandSourceStack> dispatcher) {
        dispatcher.register(Commands.literal("compass")
                .executes(context -> give(context.getSource(), null))
                .then(Commands.argument("player", EntityArgument.player())
                        .executes(context -> give(context.getSource(), EntityArgument.getPlayer(context, "player")))));
    }

    private static int give(CommandSourceStack source, @Nullable ServerPlayer requested)
            throws CommandSyntaxException {
        // Throws when the source is not a player, such as the console.
        ServerPlayer player = source.getPlayerOrException();
        // Naming oneself fails, and returning 0 marks the command as unsuccessful.
        if (requested == player) {
            source.sendFailure(Component.literal("You can't track yourself"));
            return 0;
        }
        ServerPlayer target = requested != null ? requested : nearestTarget(player);
        ItemStack compass = create(target);
        // If the inventory cannot take the compass, it is dropped at the player's position.
        if (!player.getInventory().add(compass)) {
            player.spawnAtLocation(player.level(), compass);
        }
        Component message = target == null
                ? Component.literal("Gave you a tracking compass. No other players online yet; "
                + "right-click it later to pick one.")
                .withStyle(ChatFormatting.YELLOW)
                : Component.literal("Gave you a tracking compass tracking " + target.getGameProfile().name())
                .withStyle(ChatFormatting.GREEN);
        // The false argument keeps the message from being broadcast to operators.
        source.sendSuccess(() -> message, false);
        return 1;
    }
}
