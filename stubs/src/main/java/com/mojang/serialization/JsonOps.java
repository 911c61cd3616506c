// Replacement for DataFixerUpper's JsonOps: lets codecs write and read Gson JSON trees.
package com.mojang.serialization;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** The tree operations on Gson's JsonElement. */
public final class JsonOps implements DynamicOps<JsonElement> {
    /** The shared instance. */
    public static final JsonOps INSTANCE = new JsonOps();

    private JsonOps() {
    }

    @Override
    public JsonElement createString(String value) {
        return new JsonPrimitive(value);
    }

    @Override
    public DataResult<String> getStringValue(JsonElement input) {
        return input.isJsonPrimitive() && input.getAsJsonPrimitive().isString()
                ? DataResult.success(input.getAsString())
                : DataResult.error(() -> "Not a string: " + input);
    }

    @Override
    public JsonElement createNumeric(Number value) {
        return new JsonPrimitive(value);
    }

    @Override
    public DataResult<Number> getNumberValue(JsonElement input) {
        // A JSON boolean fails here, unlike DataFixerUpper's JsonOps, which reads it as the number
        // 1 or 0.
        return input.isJsonPrimitive() && input.getAsJsonPrimitive().isNumber()
                ? DataResult.success(input.getAsNumber())
                : DataResult.error(() -> "Not a number: " + input);
    }

    @Override
    public JsonElement createBoolean(boolean value) {
        return new JsonPrimitive(value);
    }

    @Override
    public DataResult<Boolean> getBooleanValue(JsonElement input) {
        // Only a JSON boolean passes here, unlike DataFixerUpper's JsonOps, which also reads a
        // number as a boolean, any nonzero value giving true.
        return input.isJsonPrimitive() && input.getAsJsonPrimitive().isBoolean()
                ? DataResult.success(input.getAsBoolean())
                : DataResult.error(() -> "Not a boolean: " + input);
    }

    @Override
    public JsonElement createList(List<JsonElement> elements) {
        JsonArray array = new JsonArray();
        elements.forEach(array::add);
        return array;
    }

    @Override
    public DataResult<List<JsonElement>> getList(JsonElement input) {
        return input.isJsonArray()
                ? DataResult.success(List.copyOf(input.getAsJsonArray().asList()))
                : DataResult.error(() -> "Not a list: " + input);
    }

    @Override
    public JsonElement createMap(Map<String, JsonElement> fields) {
        JsonObject object = new JsonObject();
        fields.forEach(object::add);
        return object;
    }

    @Override
    public DataResult<Map<String, JsonElement>> getMap(JsonElement input) {
        return input.isJsonObject()
                ? DataResult.success(new LinkedHashMap<>(input.getAsJsonObject().asMap()))
                : DataResult.error(() -> "Not a map: " + input);
    }
}
