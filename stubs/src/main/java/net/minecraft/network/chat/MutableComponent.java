// Stand-in for Minecraft's MutableComponent: a component that can be styled and appended to.
package net.minecraft.network.chat;

import java.util.ArrayList;
import java.util.List;
import java.util.function.UnaryOperator;

import net.minecraft.ChatFormatting;

/** A component whose style and siblings can change. */
public class MutableComponent implements Component {
    private final String contents;
    private Style style;
    private final List<Component> siblings = new ArrayList<>();

    public MutableComponent(String contents, Style style) {
        this.contents = contents;
        this.style = style;
    }

    @Override
    public String contents() {
        return contents;
    }

    @Override
    public Style getStyle() {
        return style;
    }

    @Override
    public List<Component> getSiblings() {
        return siblings;
    }

    public MutableComponent append(Component sibling) {
        siblings.add(sibling);
        return this;
    }

    public MutableComponent append(String text) {
        return append(Component.literal(text));
    }

    public MutableComponent setStyle(Style style) {
        this.style = style;
        return this;
    }

    public MutableComponent withStyle(UnaryOperator<Style> change) {
        return setStyle(change.apply(style));
    }

    public MutableComponent withStyle(ChatFormatting... formats) {
        Style changed = style;
        for (ChatFormatting format : formats) {
            changed = changed.applyFormat(format);
        }
        return setStyle(changed);
    }

    public MutableComponent withColor(int rgb) {
        return setStyle(style.withColor(rgb));
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof MutableComponent c && contents.equals(c.contents) && style.equals(c.style)
                && siblings.equals(c.siblings);
    }

    @Override
    public int hashCode() {
        // The hash leaves out style, unlike Minecraft's, which includes it; equal components still
        // hash alike.
        return contents.hashCode() * 31 + siblings.hashCode();
    }

    @Override
    public String toString() {
        // Plain text here; Minecraft's toString shows the structure: contents, siblings and style.
        return getString();
    }
}
