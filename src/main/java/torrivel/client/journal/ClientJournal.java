/*
 * Keeps this client's copy of the journal in static state, and onSync is what fills it. A full
 * sync replaces every entry and clears the unread set. A partial sync merges entries into the map,
 * marks keys it has not seen before as unread, and shows a toast unless the journal screen is
 * open. Readers get sorted entries and unread state from the accessors, and a change in version
 * tells them that a sync or reset happened.
 */
package torrivel.client.journal;

import torrivel.journal.JournalEntry;
import torrivel.net.JournalSyncPayload;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import net.minecraft.client.Minecraft;

/**
 * The journal as seen by this client: entries by key, the newly discovered ones not yet looked at,
 * and the cycle of the last sync. A full sync whose cycle changed counts as a wipe.
 */
public final class ClientJournal {
    private static final LinkedHashMap<String, JournalEntry> ENTRIES = new LinkedHashMap<>();
    private static final Set<String> UNREAD = new LinkedHashSet<>();
    private static long cycle = -1;
    private static boolean hasSeed;
    private static long seed;
    private static int version;
    private static int wipes;

    private ClientJournal() {
    }

    public static void onSync(JournalSyncPayload payload) {
        hasSeed = payload.hasSeed();
        seed = payload.seed();

        if (payload.full()) {
            // A cycle of -1 means no sync has been seen yet, so the first full sync is never a
            // wipe. For example, full syncs with cycle 3 and then cycle 4 raise wipes from 0 to 1.
            boolean wiped = cycle != -1 && payload.cycle() != cycle;
            ENTRIES.clear();
            // Entries that arrive in a full sync are never marked unread and never raise a toast.
            UNREAD.clear();
            for (JournalEntry entry : payload.entries()) {
                ENTRIES.put(entry.key(), entry);
            }
            if (wiped) {
                wipes++;
            }
        } else {
            List<JournalEntry> fresh = new ArrayList<>();
            for (JournalEntry entry : payload.entries()) {
                // Only keys not already held become unread. An entry sent again under an existing
                // key just replaces the old one.
                if (!ENTRIES.containsKey(entry.key())) {
                    UNREAD.add(entry.key());
                    fresh.add(entry);
                }
                ENTRIES.put(entry.key(), entry);
            }
            Minecraft minecraft = Minecraft.getInstance();
            if (!fresh.isEmpty() && !(minecraft.gui.screen() instanceof JournalScreen)) {
                JournalToast.addOrUpdate(minecraft.gui.toastManager(), fresh);
            }
        }
        cycle = payload.cycle();
        // Bumped on every sync, full or partial, even when no entry changed.
        version++;
    }

    public static void reset() {
        ENTRIES.clear();
        UNREAD.clear();
        // Returns cycle to the -1 sentinel, so the next full sync is not counted as a wipe. Seed,
        // hasSeed and wipes are kept.
        cycle = -1;
        version++;
    }

    /** Sorted by entry order. */
    public static List<JournalEntry> entries() {
        List<JournalEntry> list = new ArrayList<>(ENTRIES.values());
        // List.sort is stable, so entries with equal order keep their map insertion order.
        list.sort(Comparator.comparingInt(JournalEntry::order));
        return list;
    }

    public static boolean isUnread(String key) {
        return UNREAD.contains(key);
    }

    public static void markRead(String key) {
        UNREAD.remove(key);
    }

    public static int unreadCount() {
        return UNREAD.size();
    }

    public static long cycle() {
        // Reports 0 rather than the -1 sentinel before any sync.
        return Math.max(0, cycle);
    }

    public static boolean hasSeed() {
        return hasSeed;
    }

    public static long seed() {
        return seed;
    }

    public static int version() {
        return version;
    }

    /** Cycle changes this client has watched. */
    public static int wipes() {
        return wipes;
    }
}
