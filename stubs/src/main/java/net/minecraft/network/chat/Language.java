// Stand-in for Minecraft's language table: the English texts of the translation keys the mod uses.
package net.minecraft.network.chat;

import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import com.google.gson.JsonParser;

/** English texts by translation key: the game's few, then every mod's {@code lang/en_us.json}. */
final class Language {
    private static final Map<String, String> TEXTS = new HashMap<>();

    static {
        TEXTS.put("menu.returnToGame", "Back to Game");
        TEXTS.put("gui.advancements", "Advancements");
        TEXTS.put("key.categories.misc", "Miscellaneous");
        try {
            var urls = ClassLoader.getSystemResources("assets/global-shuffler/lang/en_us.json");
            while (urls.hasMoreElements()) {
                try (Reader reader = new InputStreamReader(urls.nextElement().openStream(), StandardCharsets.UTF_8)) {
                    JsonParser.parseReader(reader).getAsJsonObject().entrySet()
                            .forEach(e -> TEXTS.put(e.getKey(), e.getValue().getAsString()));
                }
            }
        } catch (java.io.IOException e) {
            throw new java.io.UncheckedIOException(e);
        }
    }

    private Language() {
    }

    private static String title(String path) {
        StringBuilder name = new StringBuilder();
        for (String word : path.split("_")) {
            name.append(name.isEmpty() ? "" : " ").append(Character.toUpperCase(word.charAt(0))).append(word.substring(1));
        }
        return name.toString();
    }

    /** The text of a key; a game object's name key ("item.minecraft.iron_sword") becomes its titled id ("Iron Sword"). */
    static String translate(String key, Object... args) {
        String text = TEXTS.get(key);
        if (text == null) {
            text = key.matches("(item|block|entity|effect)\\.[a-z0-9_]+\\.[a-z0-9_/]+") ? title(key.substring(key.lastIndexOf('.') + 1)) : key;
        }
        return args.length == 0 ? text : String.format(text, args);
    }
}
