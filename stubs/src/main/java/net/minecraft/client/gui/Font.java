// Stand-in for Minecraft's Font: measures text in a Java2D font.
package net.minecraft.client.gui;

import java.awt.font.FontRenderContext;
import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.chat.Component;

/** Text metrics; each part of a component in its own style (bold is wider). */
public class Font {
    private static final FontRenderContext CONTEXT = new FontRenderContext(null, true, true);
    public final int lineHeight = 9;
    final java.awt.Font plain = new java.awt.Font(java.awt.Font.SANS_SERIF, java.awt.Font.PLAIN, 9);
    final java.awt.Font bold = plain.deriveFont(java.awt.Font.BOLD);

    public int width(String text) {
        return width(text, false);
    }

    public int width(Component text) {
        return parts(text).stream().mapToInt(p -> width(p.contents(), p.getStyle().isBold())).sum();
    }

    int width(String text, boolean isBold) {
        return (int) Math.ceil((isBold ? bold : plain).getStringBounds(text, CONTEXT).getWidth());
    }

    /** The longest start of the text that fits the width. */
    public String plainSubstrByWidth(String text, int width) {
        int end = text.length();
        while (end > 0 && width(text.substring(0, end)) > width) {
            end--;
        }
        return text.substring(0, end);
    }

    static List<Component> parts(Component text) {
        List<Component> parts = new ArrayList<>(List.of(text));
        text.getSiblings().forEach(sibling -> parts.addAll(parts(sibling)));
        return parts;
    }
}
