// Stand-in for Minecraft's Component: a chat text with a style and appended siblings.
package net.minecraft.network.chat;

import java.util.List;

import com.mojang.brigadier.Message;

/** A text: its own contents, a style, and siblings appended after it. */
public interface Component extends Message {

    /** The text of this component alone, without siblings. */
    String contents();

    Style getStyle();

    List<Component> getSiblings();

    /** The whole text, siblings included. */
    @Override
    default String getString() {
        StringBuilder text = new StringBuilder(contents());
        for (Component sibling : getSiblings()) {
            text.append(sibling.getString());
        }
        return text.toString();
    }

    default MutableComponent copy() {
        MutableComponent copy = new MutableComponent(contents(), getStyle());
        getSiblings().forEach(copy::append);
        return copy;
    }

    static MutableComponent literal(String text) {
        return new MutableComponent(text, Style.EMPTY);
    }

    static MutableComponent empty() {
        return literal("");
    }

    /** A translated text; the stand-in knows the few keys the mod names and shows others as they are. */
    static MutableComponent translatable(String key, Object... args) {
        return literal(Language.translate(key, args));
    }
}
