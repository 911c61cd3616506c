/*
 * Gathers the textures, ARGB colours and page sizes the journal is drawn with, plus helpers that
 * draw from them. Most helpers are blits that cut a fixed cell out of a sheet: doodles, stars, ink
 * circles and arrows, and entry icons. Others draw hand-made marks pixel by pixel with fills, such
 * as tally strokes, wavy rules and the ornament. Small text helpers shorten labels to a width,
 * format times and rescale a colour's alpha.
 */
package torrivel.client.journal;

import torrivel.TorriVel;
import torrivel.journal.JournalCategory;
import torrivel.journal.JournalEntry;

import java.util.Locale;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.Hud;
import net.minecraft.client.renderer.RenderPipelines;
import net.minecraft.core.Holder;
import net.minecraft.resources.Identifier;

/**
 * Textures, colours and little figures the journal is drawn from.
 */
final class JournalArt {
    /**
     * Each texture lives under textures/gui/journal/ and is named by the field's lowercase name.
     */
    static final Identifier DESK = tex("desk");
    static final Identifier CASE = tex("case");
    static final Identifier PAGE_LEFT = tex("page_left");
    static final Identifier PAGE_RIGHT = tex("page_right");
    static final Identifier COVER = tex("cover");
    static final Identifier ENDPAPER = tex("endpaper");
    static final Identifier RIBBON = tex("ribbon");
    static final Identifier WATCH = tex("watch");
    static final Identifier CANDLE = tex("candle");
    static final Identifier FLAME = tex("flame");
    static final Identifier GLOW = tex("glow");
    static final Identifier INKWELL = tex("inkwell");
    static final Identifier STAINS = tex("stains");
    static final Identifier DOODLES = tex("doodles");
    static final Identifier MARKS = tex("marks");
    static final Identifier NOTE = tex("note");
    static final Identifier SEARCH = tex("search");
    static final Identifier TOAST = tex("toast");
    static final Identifier HUD_BOOK = tex("hud_book");
    static final Identifier SECRET_SCROLL = tex("secret_scroll");
    static final Identifier SECRET_SKETCHES = tex("secret_sketches");

    /**
     * Colours are ARGB. INK_FADED and PENCIL carry alpha below 0xFF, so they blend with the page.
     */
    static final int INK = 0xFF2A1C12;
    static final int INK_SOFT = 0xFF4A3828;
    static final int INK_FADED = 0x9A3A2A1C;
    static final int PENCIL = 0x8C6E685E;
    static final int GOLD = 0xFFB8862A;

    static final int PAGE_W = 148;
    static final int PAGE_H = 200;
    static final int CASE_W = 312;
    static final int CASE_H = 214;
    static final int COVER_W = 156;

    /** Category to doodle, in the order of {@code JournalCategory#values()}. */
    private static final int[] CATEGORY_DOODLES = {0, 11, 1, 15, 4, 5, 6, 7, 8, 9, 10};

    /** Doodles no category uses. */
    static final int[] SPARE_DOODLES = {2, 3, 12, 13, 14};

    private JournalArt() {
    }

    /**
     * Resolves the path through TorriVel.id, so every journal texture shares that helper's
     * namespace.
     */
    private static Identifier tex(String name) {
        return TorriVel.id("textures/gui/journal/" + name + ".png");
    }

    static void blit(GuiGraphicsExtractor graphics, Identifier texture,
                     int x, int y, float u, float v, int w, int h, int texW, int texH) {
        // Both overloads fix the pipeline to GUI_TEXTURED, so callers pass only the texture,
        // position, UV, size and sheet size.
        graphics.blit(RenderPipelines.GUI_TEXTURED, texture, x, y, u, v, w, h, texW, texH);
    }

    static void blit(GuiGraphicsExtractor graphics, Identifier texture,
                     int x, int y, float u, float v, int w, int h, int texW, int texH, int tint) {
        graphics.blit(RenderPipelines.GUI_TEXTURED, texture, x, y, u, v, w, h, texW, texH, tint);
    }

    static int doodleFor(JournalCategory category) {
        // Indexed by ordinal, so the table needs one entry per JournalCategory constant in enum
        // order. Together with SPARE_DOODLES it covers cells 0 to 15.
        return CATEGORY_DOODLES[category.ordinal()];
    }

    static void doodle(GuiGraphicsExtractor graphics, int index, int x, int y) {
        // The sheet is 192 by 48, which is 8 columns by 2 rows of 24-pixel cells. Index 11 gives u
        // = 3 * 24 = 72 and v = 24.
        blit(graphics, DOODLES, x, y, (index % 8) * 24, (index / 8) * 24, 24, 24, 192, 48);
    }

    static void star(GuiGraphicsExtractor graphics, int x, int y) {
        // The star is the 11 by 11 cell at the top-left of the marks sheet.
        blit(graphics, MARKS, x, y, 0, 0, 11, 11, 160, 64);
    }

    static void inkCircle(GuiGraphicsExtractor graphics, int variant, int x, int y) {
        // floorMod keeps negative variants inside 0 to 2. Variant -1 maps to 2, so u = 16 + 2 * 28
        // = 72.
        blit(graphics, MARKS, x, y, 16 + Math.floorMod(variant, 3) * 28, 0, 26, 24, 160, 64);
    }

    static void inkArrow(GuiGraphicsExtractor graphics, int variant, int x, int y) {
        // Six arrow cells sit along the row at v = 32. Variant 5 gives u = 120, which ends at 144,
        // inside the 160-wide sheet.
        blit(graphics, MARKS, x, y, Math.floorMod(variant, 6) * 24, 32, 24, 20, 160, 64);
    }

    /** A real icon: items go through the item renderer, an effect result gets the mob effect sprite. */
    static void entryIcon(GuiGraphicsExtractor graphics, JournalEntry entry, boolean result, int x, int y) {
        if (result && entry.resultEffect().isPresent()) {
            // The sprite is drawn at 18 by 18, shifted up and left by one, so it frames the same
            // 16-pixel spot an item icon fills.
            graphics.blitSprite(RenderPipelines.GUI_TEXTURED, Hud.getMobEffectSprite(entry.resultEffect().get()),
                    x - 1, y - 1, 18, 18);
        } else {
            // Source icons are always drawn as items, and so are results that carry no effect.
            graphics.fakeItem(result ? entry.resultIcon() : entry.sourceIcon(), x, y);
        }
    }

    /**
     * Tally strokes in groups of five with the fifth struck across, the way people count.
     * Past fifteen they become a number instead.
     */
    static void tally(GuiGraphicsExtractor graphics, Font font, int count, int right, int y, int seed) {
        // A count of one or less draws nothing. Above fifteen, a right-aligned label such as x16
        // takes the place of strokes.
        if (count <= 1) {
            return;
        }
        if (count > 15) {
            String label = "x" + count;
            graphics.text(font, label, right - font.width(label), y, INK_SOFT, false);
            return;
        }
        // Groups sit 9 pixels apart and the last one is 7 wide. For count 7: groups = 2, width =
        // 16, and the first group has four strokes and a slash while the second has two strokes.
        int groups = (count + 4) / 5;
        int width = groups * 9 - 2;
        int x = right - width;
        for (int g = 0; g < groups; g++) {
            int inGroup = Math.min(5, count - g * 5);
            int gx = x + g * 9;
            for (int stroke = 0; stroke < Math.min(4, inGroup); stroke++) {
                // The parity of this sum lowers some stroke tops by a pixel. The same seed always
                // gives the same pattern.
                int lean = ((seed + g * 7 + stroke * 3) & 1);
                graphics.fill(gx + stroke * 2, y + lean, gx + stroke * 2 + 1, y + 8, INK_SOFT);
            }
            if (inGroup == 5) {
                for (int tx = 0; tx < 9; tx++) {
                    // The slash climbs from bottom-left to top-right in 9 one-pixel steps,
                    // starting a pixel left of the group and falling 7 pixels over its length.
                    graphics.fill(gx - 1 + tx, y + 7 - tx * 7 / 8, gx + tx, y + 8 - tx * 7 / 8, INK);
                }
            }
        }
    }

    /**
     * A row of ink with the waviness a pen gives.
     */
    static void wavyRule(GuiGraphicsExtractor graphics, int x0, int x1, int y, int seed, int color) {
        for (int x = x0; x < x1; x++) {
            // The two sines together stay within 1.1, so after rounding each pixel sits at most
            // one row above or below y. Shifting the seed shifts the phase.
            int dy = (int) Math.round(Math.sin((x + seed) * 0.21) * 0.6 + Math.sin((x + seed * 3) * 0.07) * 0.5);
            graphics.fill(x, y + dy, x + 1, y + dy + 1, color);
        }
    }

    /**
     * A section divider: wavy strokes either side of a small ink diamond.
     */
    static void ornament(GuiGraphicsExtractor graphics, int cx, int y, int halfWidth) {
        // Fixed seeds give every ornament the same shape. Each rule stops a pixel short of the
        // diamond, which spans cx-2 to cx+2.
        wavyRule(graphics, cx - halfWidth, cx - 4, y, 3, INK_SOFT);
        wavyRule(graphics, cx + 5, cx + halfWidth, y, 9, INK_SOFT);
        // Three overlapping fills, a 1 by 5 bar, a 3 by 3 square and a 5 by 1 bar, build a diamond
        // centred on cx and y.
        graphics.fill(cx, y - 2, cx + 1, y + 3, INK);
        graphics.fill(cx - 1, y - 1, cx + 2, y + 2, INK);
        graphics.fill(cx - 2, y, cx + 3, y + 1, INK);
    }

    static String truncate(Font font, String text, int width) {
        if (font.width(text) <= width) {
            return text;
        }
        String ellipsis = "...";
        // The prefix leaves room for the ellipsis, and trailing spaces are dropped before it. If
        // width is narrower than the ellipsis, the result is just "..." and can still overflow.
        String trimmed = font.plainSubstrByWidth(text, Math.max(0, width - font.width(ellipsis))).stripTrailing();
        return trimmed + ellipsis;
    }

    /** Minutes, seconds, milliseconds. */
    static String time(long millis) {
        long value = Math.max(0, millis);
        // Negative input is shown as zero. Minutes do not wrap, so 3,725,042 ms formats as
        // 62:05.042.
        return String.format(Locale.ROOT, "%02d:%02d.%03d",
                value / 60_000, (value / 1000) % 60, value % 1000);
    }

    static int withAlpha(int opaque, float alpha) {
        // Scales the colour's own alpha rather than replacing it. INK_FADED has alpha 154, so at
        // 0.5 the new alpha is 77, or 0x4D.
        int a = Math.round(((opaque >>> 24) & 0xFF) * Math.clamp(alpha, 0f, 1f));
        return (a << 24) | (opaque & 0xFFFFFF);
    }
}
