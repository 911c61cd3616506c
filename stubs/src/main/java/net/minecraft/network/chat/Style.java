// Stand-in for Minecraft's Style: colour, bold and italic of a text.
package net.minecraft.network.chat;

import net.minecraft.ChatFormatting;

import org.jspecify.annotations.Nullable;

/** A text style: an optional RGB colour and optional bold and italic flags. */
public record Style(@Nullable Integer color, @Nullable Boolean bold, @Nullable Boolean italic) {
    public static final Style EMPTY = new Style(null, null, null);

    public Style withColor(int rgb) {
        return new Style(rgb, bold, italic);
    }

    public Style withColor(ChatFormatting format) {
        return format.getColor() == null ? this : withColor(format.getColor());
    }

    public Style withBold(@Nullable Boolean bold) {
        return new Style(color, bold, italic);
    }

    public Style withItalic(@Nullable Boolean italic) {
        return new Style(color, bold, italic);
    }

    public boolean isBold() {
        return Boolean.TRUE.equals(bold);
    }

    /** This style with a formatting code applied: a colour, bold or italic. */
    public Style applyFormat(ChatFormatting format) {
        return switch (format) {
            case BOLD -> withBold(true);
            case ITALIC -> withItalic(true);
            default -> withColor(format);
        };
    }
}
