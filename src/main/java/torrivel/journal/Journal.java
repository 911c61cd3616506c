package torrivel.journal;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.mojang.serialization.Codec;
import com.mojang.serialization.JsonOps;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import torrivel.TorriVel;
import torrivel.core.FallbackTimerBar;
import torrivel.core.ShuffleState;
import torrivel.net.JournalSyncPayload;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Optional;
import java.util.UUID;

import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.core.Holder;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.storage.LevelResource;

import org.jspecify.annotations.Nullable;

/**
 * Each player's journal of the current cycle: what they discovered, how often, and in which order.
 * Changes reach players with the client mod on {@link #flush}; a new cycle wipes every journal.
 */
public final class Journal {

    private static final String FILE_NAME = "global_shuffler_journal.json";

    /** The saved journals: the cycle they belong to and each player's entries. */
    private record Saved(long cycle, Map<String, List<JournalEntry>> players) {
        static final Codec<Saved> CODEC = RecordCodecBuilder.create(instance -> instance.group(
                Codec.LONG.fieldOf("cycle").forGetter(Saved::cycle),
                Codec.unboundedMap(Codec.STRING, JournalEntry.CODEC.listOf()).fieldOf("players").forGetter(Saved::players)
        ).apply(instance, Saved::new));
    }

    /** Entries by key, per player, in first-found order. */
    private static final Map<UUID, Map<String, JournalEntry>> JOURNALS = new HashMap<>();

    /** Entries changed since the last flush, per player. */
    private static final Map<UUID, Map<String, JournalEntry>> CHANGED = new HashMap<>();

    private Journal() {
    }

    /**
     * Records a discovery for the player. A new discovery adds an entry, a repeat raises its tally; one that is
     * not new (such as an effect already active) only adds the entry if it is missing.
     */
    public static void record(ServerPlayer player, JournalCategory category, String key, ItemStack sourceIcon,
                              Component sourceName, ItemStack resultIcon, Component resultName,
                              @Nullable Holder<MobEffect> resultEffect, boolean rare, boolean isNew) {
        Map<String, JournalEntry> journal = JOURNALS.computeIfAbsent(player.getUUID(), id -> new LinkedHashMap<>());
        String entryKey = category.name().toLowerCase(Locale.ROOT) + "/" + key;
        JournalEntry old = journal.get(entryKey);
        if (old != null && !isNew) {
            return;
        }
        JournalEntry entry = old != null ? old.withTally(old.tally() + 1)
                : new JournalEntry(entryKey, category, sourceIcon.copy(), sourceName, resultIcon.copy(), resultName,
                        Optional.ofNullable(resultEffect), rare, 1, ShuffleState.remainingMillis(), journal.size());
        journal.put(entryKey, entry);
        CHANGED.computeIfAbsent(player.getUUID(), id -> new LinkedHashMap<>()).put(entryKey, entry);
    }

    /** The player's entries in first-found order. */
    public static List<JournalEntry> entries(ServerPlayer player) {
        return List.copyOf(JOURNALS.getOrDefault(player.getUUID(), Map.of()).values());
    }

    /** Sends each online player with the client mod what changed in their journal since the last flush. */
    public static void flush(MinecraftServer server) {
        if (CHANGED.isEmpty()) {
            return;
        }
        for (ServerPlayer player : server.getPlayerList().getPlayers()) {
            Map<String, JournalEntry> changed = CHANGED.get(player.getUUID());
            if (changed != null) {
                send(player, false, List.copyOf(changed.values()));
            }
        }
        CHANGED.clear();
    }

    /** Sends the player's whole journal, replacing what the client had. */
    public static void sendFull(ServerPlayer player) {
        send(player, true, entries(player));
    }

    private static void send(ServerPlayer player, boolean full, List<JournalEntry> entries) {
        if (FallbackTimerBar.hasClientMod(player)) {
            ServerPlayNetworking.send(player, new JournalSyncPayload(full, ShuffleState.cycle(), true,
                    player.level().getSeed(), entries));
        }
    }

    /** A new cycle: every journal starts empty, and clients are told so. */
    public static void onReshuffle(MinecraftServer server) {
        clear();
        for (ServerPlayer player : server.getPlayerList().getPlayers()) {
            sendFull(player);
        }
    }

    private static Path file(MinecraftServer server) {
        return server.getWorldPath(LevelResource.ROOT).resolve(FILE_NAME);
    }

    /** Loads the journals saved in the world folder, unless they belong to another cycle. */
    public static void load(MinecraftServer server) {
        clear();
        Path path = file(server);
        if (!Files.exists(path)) {
            return;
        }
        try {
            JsonElement json = JsonParser.parseString(Files.readString(path));
            Saved saved = Saved.CODEC.parse(JsonOps.INSTANCE, json).getOrThrow();
            if (saved.cycle() != ShuffleState.cycle()) {
                return;
            }
            saved.players().forEach((id, entries) -> {
                Map<String, JournalEntry> journal = new LinkedHashMap<>();
                entries.forEach(entry -> journal.put(entry.key(), entry));
                JOURNALS.put(UUID.fromString(id), journal);
            });
        } catch (IOException | RuntimeException e) {
            TorriVel.LOGGER.warn("Could not read {}, starting with empty journals", path, e);
        }
    }

    /** Saves every journal in the world folder. */
    public static void save(MinecraftServer server) {
        Map<String, List<JournalEntry>> players = new LinkedHashMap<>();
        JOURNALS.forEach((id, journal) -> players.put(id.toString(), List.copyOf(journal.values())));
        try {
            JsonElement json = Saved.CODEC.encodeStart(JsonOps.INSTANCE, new Saved(ShuffleState.cycle(), players)).getOrThrow();
            Files.writeString(file(server), json.toString());
        } catch (IOException | RuntimeException e) {
            TorriVel.LOGGER.warn("Could not save the Global Shuffler journals", e);
        }
    }

    /** Forgets every journal and pending change. */
    public static void clear() {
        JOURNALS.clear();
        CHANGED.clear();
    }
}
