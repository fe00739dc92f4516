// Stand-in host: resolves an item's model definition (assets/<ns>/items/<id>.json) and evaluates it on a stack.
package standin;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mojang.serialization.JsonOps;
import com.mojang.serialization.MapCodec;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.List;
import net.minecraft.class_10401;
import net.minecraft.class_10402;
import net.minecraft.class_10459;
import net.minecraft.class_10460;
import net.minecraft.class_1799;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_7923;
import net.minecraft.class_811;

// Understands "minecraft:model" (model + tints) and "minecraft:condition" (property, on_true, on_false);
// each tint and property is decoded with the codec registered for its type in the client's id mappers.
public final class ItemLooks {
    // The model the definition picks for this stack, e.g. "handbooks:item/draft"
    public static String model(class_1799 stack) {
        return pick(stack).get("model").getAsString();
    }

    // ARGB of tint layer index; -1 (white, no tint) when the picked model has no tint there
    public static int tint(class_1799 stack, int index) {
        JsonObject model = pick(stack);
        List<JsonElement> tints = model.has("tints") ? model.getAsJsonArray("tints").asList() : List.of();
        if (index < 0 || index >= tints.size()) return -1;
        class_10401 source = decode(class_10402.field_55235.getValue(type(tints.get(index).getAsJsonObject(), "type")), tints.get(index));
        return source.method_65389(stack, class_310.method_1551().field_1687, class_310.method_1551().field_1724);
    }

    private static JsonObject pick(class_1799 stack) {
        class_2960 id = class_7923.field_41178.getId(stack.method_7909());
        String path = "assets/" + id.method_12836() + "/items/" + id.method_12832() + ".json";
        JsonObject node;
        // The definition is read from the class path, so resource packs never replace it, unlike
        // the game's resource manager.
        try (InputStream in = ItemLooks.class.getClassLoader().getResourceAsStream(path)) {
            if (in == null) throw new IllegalStateException("No item model definition " + path);
            node = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject().getAsJsonObject("model");
        } catch (IOException e) {
            throw new IllegalStateException("Cannot read " + path, e);
        }
        while (true) {
            class_2960 type = type(node, "type");
            if (type.toString().equals("minecraft:model")) return node;
            // Only model and condition nodes are followed; other types the game accepts, such as
            // minecraft:select or minecraft:range_dispatch, throw here.
            if (!type.toString().equals("minecraft:condition")) throw new IllegalStateException("Unsupported item model type " + type);
            class_10460 property = decode(class_10459.field_55372.getValue(type(node, "property")), node);
            boolean value = property.method_65638(stack, class_310.method_1551().field_1687, class_310.method_1551().field_1724, 0, class_811.field_4317);
            node = node.getAsJsonObject(value ? "on_true" : "on_false");
        }
    }

    private static class_2960 type(JsonObject o, String key) {
        return class_2960.method_60654(o.get(key).getAsString());
    }

    @SuppressWarnings("unchecked")
    private static <T> T decode(MapCodec<? extends T> codec, JsonElement json) {
        if (codec == null) throw new IllegalStateException("No codec registered for " + json);
        return (T) codec.codec().parse(JsonOps.INSTANCE, json).getOrThrow();
    }
}
