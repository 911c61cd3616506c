// Stand-in for Minecraft's KeyMapping.
package net.minecraft.client;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.client.input.KeyEvent;

/** A key mapping and its presses not yet consumed. */
public class KeyMapping {
    private static final Map<String, KeyMapping> ALL = new HashMap<>();
    private final int key;
    private int clickCount;

    public KeyMapping(String name, int key, Category category) {
        this.key = key;
        ALL.put(name, this);
    }

    /** The mapping of that name, or null. */
    public static KeyMapping get(String name) {
        return ALL.get(name);
    }

    public KeyEvent event() {
        return new KeyEvent(key);
    }

    public void click() {
        clickCount++;
    }

    public boolean consumeClick() {
        return clickCount > 0 && clickCount-- > 0;
    }

    public boolean matches(KeyEvent event) {
        return event.key() == key;
    }

    public enum Category {
        INVENTORY
    }
}
