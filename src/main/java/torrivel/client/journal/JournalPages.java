package torrivel.client.journal;

import torrivel.journal.JournalCategory;
import torrivel.journal.JournalEntry;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * The book, laid out page by page before it is drawn, with where each chapter starts and how many
 * entries it holds.
 */
final class JournalPages {
    static final int ENTRIES_PER_PAGE = 5;

    sealed interface Page {
    }

    /** The inside of the cover, at either end of the book. */
    record Endpaper() implements Page {
    }

    record Title() implements Page {
    }

    record Contents() implements Page {
    }

    /**
     * first marks the page that opens the chapter.
     */
    record Chapter(JournalCategory category, List<JournalEntry> entries, boolean first) implements Page {
    }

    record SearchResults(String query, List<JournalEntry> entries, boolean first, int total) implements Page {
    }

    /** Padding so the book ends on a full spread. */
    record Blank() implements Page {
    }

    final List<Page> pages = new ArrayList<>();
    final Map<JournalCategory, Integer> chapterStart = new EnumMap<>(JournalCategory.class);
    final Map<JournalCategory, Integer> chapterCount = new EnumMap<>(JournalCategory.class);
    final boolean search;

    private JournalPages(boolean search) {
        this.search = search;
    }

    /** The whole journal, chapter by chapter. */
    static JournalPages book(List<JournalEntry> entries) {
        JournalPages book = new JournalPages(false);
        book.pages.add(new Endpaper());
        book.pages.add(new Title());
        book.pages.add(new Contents());
        for (JournalCategory category : JournalCategory.values()) {
            List<JournalEntry> inChapter = entries.stream().filter(entry -> entry.category() == category).toList();
            // Taken before the chapter's pages are added, so it is the index of its first page.
            book.chapterStart.put(category, book.pages.size());
            book.chapterCount.put(category, inChapter.size());

            // An empty chapter still gets one page, so its start always points at a page of its
            // own.
            if (inChapter.isEmpty()) {
                book.pages.add(new Chapter(category, List.of(), true));
            }
            // Pages hold views of the filtered list; 12 entries give pages of 5, 5 and 2.
            for (int start = 0; start < inChapter.size(); start += ENTRIES_PER_PAGE) {
                book.pages.add(new Chapter(category,
                        inChapter.subList(start, Math.min(inChapter.size(), start + ENTRIES_PER_PAGE)), start == 0));
            }
        }

        book.close();
        return book;
    }

    /** Entries whose source, result or category name contains the query. */
    static JournalPages search(List<JournalEntry> entries, String query) {
        JournalPages book = new JournalPages(true);
        // Matching uses the trimmed lower-case needle; the query as typed is what the results
        // pages carry.
        String needle = query.toLowerCase(Locale.ROOT).trim();
        List<JournalEntry> matches = entries.stream().filter(entry ->
                entry.sourceName().getString().toLowerCase(Locale.ROOT).contains(needle)
                        || entry.resultName().getString().toLowerCase(Locale.ROOT).contains(needle)
                        || entry.category().title().toLowerCase(Locale.ROOT).contains(needle)).toList();

        // No match still gives one results page, with a total of 0.
        if (matches.isEmpty()) {
            book.pages.add(new SearchResults(query, List.of(), true, 0));
        }
        for (int start = 0; start < matches.size(); start += ENTRIES_PER_PAGE) {
            book.pages.add(new SearchResults(query, matches.subList(start, Math.min(matches.size(), start + ENTRIES_PER_PAGE)),
                    start == 0, matches.size()));
        }

        book.close();
        return book;
    }

    private void close() {
        // Spreads pair pages 0-1, 2-3 and so on. The padding makes the count even once the closing
        // endpaper is added, which puts that endpaper on the right of the last spread.
        if (pages.size() % 2 == 0) {
            pages.add(new Blank());
        }
        pages.add(new Endpaper());
    }

    int spreads() {
        // Always exact, since close leaves an even number of pages.
        return pages.size() / 2;
    }

    /** Pages past either end read as endpaper. */
    Page page(int index) {
        // A fresh endpaper out of range, so a caller can look one page past either end.
        return index < 0 || index >= pages.size() ? new Endpaper() : pages.get(index);
    }

    /** The chapter a two-page spread belongs to, by whichever of its pages carries one. Null if neither does. */
    JournalCategory chapterOn(int spread) {
        // The right page is tried first, so a spread where one chapter ends and another starts
        // reports the later one.
        for (int index = spread * 2 + 1; index >= spread * 2; index--) {
            if (page(index) instanceof Chapter chapter) {
                return chapter.category();
            }
        }
        return null;
    }

    int spreadOfChapter(JournalCategory category) {
        // An unknown category gives spread 0. Endpaper and title fill spread 0, so the first
        // chapter, on page 3, opens spread 1.
        return chapterStart.getOrDefault(category, 0) / 2;
    }
}
