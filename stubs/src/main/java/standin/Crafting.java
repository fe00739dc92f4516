// Stand-in host: crafting tables; recipes read from the registered builtin packs, a 3x3 grid crafted for a player.
package standin;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.*;
import net.minecraft.server.MinecraftServer;

public final class Crafting {
    private static final Map<MinecraftServer, Map<class_5321<class_1860<?>>, class_1860<?>>> LOADED = Collections.synchronizedMap(new java.util.WeakHashMap<>());
    private static final class_7225.class_7874 LOOKUP = new class_7225.class_7874() {
    };

    // The server's recipes by key, read once per server: data/<ns>/recipe/*.json of every builtin pack.
    public static Map<class_5321<class_1860<?>>, class_1860<?>> recipes(MinecraftServer server) {
        return LOADED.computeIfAbsent(server, s -> load());
    }

    // Crafts up to 9 stacks (row by row, nulls/empty allowed) with the first recipe that matches. The grid
    // array loses one of each used stack and gets the remainders; a remainder with no room goes to the player.
    public static class_1799 craft(class_3222 player, class_1799... grid) {
        if (grid.length > 9) throw new IllegalArgumentException("A crafting grid holds 9 stacks, not " + grid.length);
        List<class_1799> stacks = new ArrayList<>(Arrays.asList(grid));
        while (stacks.size() < 9) stacks.add(class_1799.field_8037);
        class_9694 input = class_9694.create(3, 3, stacks);
        class_3218 world = player.method_51469();
        for (class_1860<?> any : recipes(world.method_8503()).values()) {
            if (!(any instanceof class_3955 recipe) || !recipe.method_8115(input, world)) continue;
            class_1799 result = recipe.method_8116(input, LOOKUP);
            if (result.method_7960()) return class_1799.field_8037;
            List<class_1799> remainders = recipe.method_17704(input);
            for (int i = 0; i < grid.length; i++) {
                class_1799 stack = input.method_59984(i);
                class_1799 left = stack.method_7960() || stack.method_7947() <= 1 ? class_1799.field_8037 : stack.method_46651(stack.method_7947() - 1);
                class_1799 remainder = remainders.get(i);
                if (!remainder.method_7960()) {
                    if (left.method_7960()) left = remainder;
                    else if (class_1799.method_7973(left.method_46651(1), remainder.method_46651(1))) left = left.method_46651(left.method_7947() + remainder.method_7947());
                    else player.method_31548().method_7394(remainder);
                }
                grid[i] = left;
            }
            return result;
        }
        return class_1799.field_8037;
    }

    private static Map<class_5321<class_1860<?>>, class_1860<?>> load() {
        Map<class_5321<class_1860<?>>, class_1860<?>> recipes = new LinkedHashMap<>();
        for (Loader.Pack pack : Loader.builtinPacks()) {
            for (Path file : Loader.files(pack.root() + "data")) {
                Path rel = file.getParent();
                // .../data/<ns>/recipe/<id>.json
                if (rel == null || !rel.getFileName().toString().equals("recipe") || !file.toString().endsWith(".json")) continue;
                String ns = rel.getParent().getFileName().toString();
                String name = file.getFileName().toString();
                class_2960 id = class_2960.method_60655(ns, name.substring(0, name.length() - 5));
                recipes.put(class_5321.method_29179(class_7924.field_52178, id), read(id, file));
            }
        }
        return Collections.unmodifiableMap(recipes);
    }

    // "type" names a registered serializer; "category" (default misc) goes to its factory.
    private static class_1860<?> read(class_2960 id, Path file) {
        JsonObject json;
        try (Reader reader = new InputStreamReader(Files.newInputStream(file), StandardCharsets.UTF_8)) {
            json = JsonParser.parseReader(reader).getAsJsonObject();
        } catch (IOException e) {
            throw new UncheckedIOException("Reading recipe " + id, e);
        }
        class_2960 type = class_2960.method_60654(json.get("type").getAsString());
        class_1865<?> serializer = class_7923.field_41189.get(type);
        // Only special recipe serializers are accepted here, so a recipe file of another type,
        // such as shaped or shapeless, stops loading with this exception, unlike Minecraft, which
        // decodes each recipe type from its own JSON fields.
        if (!(serializer instanceof class_1852.class_1866<?> special)) throw new IllegalStateException("Recipe " + id + ": no usable serializer " + type);
        String name = json.has("category") ? json.get("category").getAsString() : "misc";
        class_7710 category = Arrays.stream(class_7710.values()).filter(c -> c.method_15434().equals(name)).findFirst()
                .orElseThrow(() -> new IllegalStateException("Recipe " + id + ": unknown category " + name));
        return special.create(category);
    }
}
