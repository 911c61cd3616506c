package torrivel.journal;

import torrivel.core.Randomizers;

import java.util.List;
import java.util.Set;

import net.minecraft.core.Holder;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.Rarity;
import net.minecraft.world.item.SpawnEggItem;
import net.minecraft.world.level.storage.loot.LootTable;
import net.minecraft.world.phys.Vec3;

import org.jspecify.annotations.Nullable;

/**
 * Small helpers that resolve the credited player and record journal entries, so callers stay
 * short and the recording conventions live in one place.
 *
 * <p>Player attribution: the cause when it is a {@link ServerPlayer}, else the nearest
 * non-spectator player within a small radius.
 */
public final class JournalHooks {
    private JournalHooks() {}

    /**
     * Radius for crediting drops and loot to a bystander when no player caused them.
     */
    private static final double NEARBY = 8.0;
    /**
     * Stations get twice the drop radius, 16 versus 8.
     */
    private static final double NEARBY_STATION = 16.0;

    /** Items that always count as a great find, in addition to rare/epic and netherite items. */
    private static final Set<Item> GREAT_FINDS = Set.of(
            Items.DIAMOND, Items.DIAMOND_BLOCK, Items.ELYTRA, Items.TOTEM_OF_UNDYING, Items.BEACON,
            Items.NETHER_STAR, Items.DRAGON_EGG, Items.ENCHANTED_GOLDEN_APPLE, Items.HEAVY_CORE,
            Items.MACE, Items.TRIDENT, Items.SHULKER_BOX, Items.END_CRYSTAL, Items.DRAGON_HEAD);

    /**
     * An empty stack is never a great find. Otherwise any one of these is enough: RARE or EPIC
     * rarity, membership in GREAT_FINDS, or a Randomizers.id string containing "netherite".
     */
    public static boolean isGreatFind(ItemStack stack) {
        if (stack.isEmpty()) {
            return false;
        }
        var rarity = stack.getRarity();
        return rarity == Rarity.RARE || rarity == Rarity.EPIC
                || GREAT_FINDS.contains(stack.getItem())
                || Randomizers.id(stack.getItem()).contains("netherite");
    }

    /** Nearest player within range, or null. Spectators are never credited. */
    public static @Nullable ServerPlayer nearest(ServerLevel level, Vec3 pos, double range) {
        // Only a ServerPlayer who is not a spectator is returned. Any other match gives null, and
        // no further player is searched for.
        Player p = level.getNearestPlayer(pos.x, pos.y, pos.z, range, false);
        return p instanceof ServerPlayer sp && !sp.isSpectator() ? sp : null;
    }

    /**
     * A player cause is credited at any distance. Any other cause, including null, falls back to
     * the nearest player within NEARBY.
     */
    public static @Nullable ServerPlayer playerOrNearest(@Nullable Entity cause, ServerLevel level,
                                                         Vec3 pos) {
        if (cause instanceof ServerPlayer sp) {
            return sp;
        }
        return nearest(level, pos, NEARBY);
    }

    public static @Nullable ServerPlayer nearStation(ServerLevel level, Vec3 pos) {
        return nearest(level, pos, NEARBY_STATION);
    }

    /** Credit the player with an acquired item and note whether it was a great find. Skipped
     *  without a player or with an empty output. */
    public static void item(@Nullable ServerPlayer player, JournalCategory category, String trigger,
                            ItemStack triggerIcon, Component triggerName, ItemStack output) {
        if (player == null || output.isEmpty()) {
            return;
        }
        Journal.record(player, category, trigger, triggerIcon, triggerName, output,
                output.getHoverName(), null, isGreatFind(output), true);
    }

    /** An effect gained from whatever produced it; it only counts as new when it wasn't
     *  already active. */
    public static void effect(ServerPlayer player, String trigger, ItemStack triggerIcon,
                              Component triggerName, Holder<MobEffect> effect, boolean alreadyActive) {
        // Effects carry no output stack and are never great finds. The last flag is false when the
        // effect was already active, so reapplying it does not count as new.
        Journal.record(player, JournalCategory.EFFECTS, trigger, triggerIcon, triggerName,
                ItemStack.EMPTY, effect.value().getDisplayName(), effect, false, !alreadyActive);
    }

    /** Records a remapped entity drop for the nearest player and returns the remapped stack. */
    public static ItemStack entityDrop(Entity entity, ItemStack original, ItemStack remapped) {
        // This is a reference comparison. The same instance means nothing was remapped and nothing
        // is recorded, while a distinct but identical stack is still recorded. Entities outside a
        // ServerLevel are never recorded.
        if (remapped != original
                && entity.level() instanceof ServerLevel level) {
            item(nearest(level, entity.position(), NEARBY), JournalCategory.ENTITIES,
                    Randomizers.id(original.getItem()), original, original.getHoverName(), remapped);
        }
        return remapped;
    }

    /** Records generated loot; the loot category picks the verb prefix. {@code originals} and
     *  {@code remapped} are index-aligned stack lists. */
    public static void loot(@Nullable ServerPlayer player, String category,
                            List<ItemStack> originals, List<ItemStack> remapped) {
        if (player == null) {
            return;
        }
        // Any category not listed, including unknown ones, gets the "Chest " prefix.
        String pfx = switch (category) {
            case "fishing" -> "Fished ";
            case "brushing" -> "Brushed ";
            case "barter" -> "Bartered ";
            case Randomizers.VAULT_LOOT -> "Vault ";
            case Randomizers.OMINOUS_VAULT_LOOT -> "Ominous Vault ";
            case Randomizers.TRIAL_SPAWNER_LOOT -> "Trial Reward ";
            case Randomizers.OMINOUS_TRIAL_SPAWNER_LOOT -> "Ominous Trial Reward ";
            default -> "Chest ";
        };
        // If the lists differ in length, entries past the shorter one are ignored.
        for (int i = 0; i < Math.min(originals.size(), remapped.size()); i++) {
            ItemStack orig = originals.get(i);
            // Empty originals are skipped here. Empty remapped outputs are skipped inside item().
            if (orig.isEmpty()) {
                continue;
            }
            Component name = Component.literal(pfx).append(orig.getHoverName());
            // The trigger is keyed per category, so the same item fished and found in a chest are
            // separate entries.
            item(player, JournalCategory.LOOT, category + "|" + Randomizers.id(orig.getItem()),
                    orig, name, remapped.get(i));
        }
    }

    /** The spawn-egg icon matching an entity type, falling back to a skull. */
    public static ItemStack spawnEgg(EntityType<?> type) {
        return SpawnEggItem.byId(type)
                .map(h -> new ItemStack(h.value()))
                .orElse(new ItemStack(Items.SKELETON_SKULL));
    }

    public static ItemStack lootTableIcon(ResourceKey<LootTable> table) {
        EntityType<?> type = lootTableMob(table);
        // Tables that are not entity tables get a chest icon.
        return type == null ? new ItemStack(Items.CHEST) : spawnEgg(type);
    }

    /**
     * With a known sheep type, "entities/sheep/white" gives "Sheep (white) loot". A non-entity
     * path is shown raw, as in "chests/x loot". Segments past the third are dropped.
     */
    public static Component lootTableName(ResourceKey<LootTable> table) {
        EntityType<?> type = lootTableMob(table);
        String path = table.identifier().getPath();
        String[] seg = path.split("/");
        Component base = type == null ? Component.literal(path) : type.getDescription();
        // A third path segment is shown in parentheses.
        return seg.length > 2
                ? Component.empty().append(base)
                        .append(" (" + seg[2].replace('_', ' ') + ")").append(" loot")
                : Component.empty().append(base).append(" loot");
    }

    /**
     * Only "entities/<type>/..." paths resolve. The type is looked up in the table's own
     * namespace, and an unregistered type gives null.
     */
    private static @Nullable EntityType<?> lootTableMob(ResourceKey<LootTable> table) {
        Identifier id = table.identifier();
        String[] seg = id.getPath().split("/");
        if (seg.length < 2 || !seg[0].equals("entities")) {
            return null;
        }
        return BuiltInRegistries.ENTITY_TYPE
                .getOptional(Identifier.fromNamespaceAndPath(id.getNamespace(), seg[1]))
                .orElse(null);
    }

    /** A bottle item carrying the template stack's potion contents. */
    public static ItemStack potionIcon(Item bottle, ItemStack template) {
        ItemStack stack = new ItemStack(bottle);
        // Only potion contents are copied from the template. Its other components are not.
        if (template.has(DataComponents.POTION_CONTENTS)) {
            stack.set(DataComponents.POTION_CONTENTS, template.get(DataComponents.POTION_CONTENTS));
        }
        return stack;
    }
}
