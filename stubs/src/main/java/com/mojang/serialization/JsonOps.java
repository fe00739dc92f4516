// Stand-in for DataFixerUpper's JsonOps (not the real class): only what this mod calls.
package com.mojang.serialization;

import com.google.gson.*;
import java.util.*;
import java.util.function.Predicate;
import java.util.stream.*;

public class JsonOps implements DynamicOps<JsonElement> {
    public static final JsonOps INSTANCE = new JsonOps();

    protected JsonOps() {}

    public JsonElement createNumeric(Number value) { return new JsonPrimitive(value); }
    public JsonElement createBoolean(boolean value) { return new JsonPrimitive(value); }
    public JsonElement createString(String value) { return new JsonPrimitive(value); }

    public JsonElement createList(Stream<JsonElement> values) {
        JsonArray array = new JsonArray();
        values.forEach(array::add);
        return array;
    }

    public JsonElement createMap(Map<String, JsonElement> values) {
        JsonObject object = new JsonObject();
        values.forEach(object::add);
        return object;
    }

    private static DataResult<JsonPrimitive> primitive(JsonElement e, Predicate<JsonPrimitive> kind, String what) {
        return e instanceof JsonPrimitive p && kind.test(p) ? DataResult.success(p) : DataResult.error(() -> "expected a JSON " + what + ": " + e);
    }

    /**
     * Only JSON numbers pass here; the library's JsonOps also reads a JSON boolean as 1 or 0.
     */
    public DataResult<Number> getNumberValue(JsonElement in) { return primitive(in, JsonPrimitive::isNumber, "number").map(JsonPrimitive::getAsNumber); }
    /**
     * Only JSON booleans pass here; the library's JsonOps also reads a JSON number as true when
     * its byte value is non-zero.
     */
    public DataResult<Boolean> getBooleanValue(JsonElement in) { return primitive(in, JsonPrimitive::isBoolean, "boolean").map(JsonPrimitive::getAsBoolean); }
    public DataResult<String> getStringValue(JsonElement in) { return primitive(in, JsonPrimitive::isString, "string").map(JsonPrimitive::getAsString); }

    public DataResult<Stream<JsonElement>> getStream(JsonElement in) {
        return in instanceof JsonArray a ? DataResult.success(StreamSupport.stream(a.spliterator(), false)) : DataResult.error(() -> "expected a JSON array: " + in);
    }

    public DataResult<Map<String, JsonElement>> getMapValues(JsonElement in) {
        if (!(in instanceof JsonObject o)) return DataResult.error(() -> "expected a JSON object: " + in);
        Map<String, JsonElement> map = new LinkedHashMap<>();
        o.entrySet().forEach(e -> map.put(e.getKey(), e.getValue()));
        return DataResult.success(map);
    }

    @Override
    public String toString() { return "JSON"; }
}
