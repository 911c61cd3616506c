// Stand-in for Minecraft's ComponentSerialization: components as JSON, for saving and for the network.
package net.minecraft.network.chat;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mojang.serialization.Codec;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;

/** Codecs of components: a JSON tree of text, colour, bold, italic and siblings. */
public final class ComponentSerialization {
    /**
     * Components are saved as one string holding JSON in this stub, unlike Minecraft, whose codec
     * writes a structured text component; the network codec below likewise sends that JSON string
     * instead of an NBT tag.
     */
    public static final Codec<Component> CODEC = Codec.STRING.xmap(ComponentSerialization::fromJson, ComponentSerialization::toJson);

    public static final StreamCodec<RegistryFriendlyByteBuf, Component> TRUSTED_STREAM_CODEC =
            StreamCodec.of((buf, component) -> ByteBufCodecs.STRING_UTF8.encode(buf, toJson(component)),
                    buf -> fromJson(ByteBufCodecs.STRING_UTF8.decode(buf)));

    private ComponentSerialization() {
    }

    private static String toJson(Component component) {
        return tree(component).toString();
    }

    private static JsonObject tree(Component component) {
        JsonObject json = new JsonObject();
        json.addProperty("text", component.contents());
        Style style = component.getStyle();
        if (style.color() != null) {
            json.addProperty("color", style.color());
        }
        if (style.bold() != null) {
            json.addProperty("bold", style.bold());
        }
        if (style.italic() != null) {
            json.addProperty("italic", style.italic());
        }
        if (!component.getSiblings().isEmpty()) {
            JsonArray extra = new JsonArray();
            component.getSiblings().forEach(sibling -> extra.add(tree(sibling)));
            json.add("extra", extra);
        }
        return json;
    }

    private static Component fromJson(String json) {
        return fromTree(JsonParser.parseString(json).getAsJsonObject());
    }

    private static Component fromTree(JsonObject json) {
        Style style = new Style(
                json.has("color") ? json.get("color").getAsInt() : null,
                json.has("bold") ? json.get("bold").getAsBoolean() : null,
                json.has("italic") ? json.get("italic").getAsBoolean() : null);
        MutableComponent component = new MutableComponent(json.get("text").getAsString(), style);
        if (json.has("extra")) {
            for (JsonElement sibling : json.getAsJsonArray("extra")) {
                component.append(fromTree(sibling.getAsJsonObject()));
            }
        }
        return component;
    }
}
