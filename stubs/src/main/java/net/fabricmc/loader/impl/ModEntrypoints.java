// Stand-in for Fabric Loader's entrypoint handling: creates and calls the entrypoints named in fabric.mod.json.
package net.fabricmc.loader.impl;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Enumeration;
import java.util.function.Consumer;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

/** Runs the entrypoints of every mod on the class path. */
public final class ModEntrypoints {
    private ModEntrypoints() {
    }

    /** Creates each class listed under {@code key} (such as "main" or "client") and hands it to {@code action}. */
    public static <T> void invoke(String key, Class<T> type, Consumer<? super T> action) {
        try {
            Enumeration<URL> mods = ClassLoader.getSystemResources("fabric.mod.json");
            while (mods.hasMoreElements()) {
                JsonObject mod;
                try (Reader reader = new InputStreamReader(mods.nextElement().openStream(), StandardCharsets.UTF_8)) {
                    mod = JsonParser.parseReader(reader).getAsJsonObject();
                }
                JsonObject entrypoints = mod.getAsJsonObject("entrypoints");
                if (entrypoints == null || !entrypoints.has(key)) {
                    continue;
                }
                for (JsonElement entry : entrypoints.getAsJsonArray(key)) {
                    String name = entry.isJsonObject() ? entry.getAsJsonObject().get("value").getAsString() : entry.getAsString();
                    action.accept(type.cast(Class.forName(name).getDeclaredConstructor().newInstance()));
                }
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Could not create an entrypoint", e);
        }
    }
}
