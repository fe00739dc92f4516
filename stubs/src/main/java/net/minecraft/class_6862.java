// Stand-in for Minecraft's TagKey (not the real class): only what this mod calls.
package net.minecraft;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.Enumeration;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

// A tag's entries come from every data/<ns>/tags/<registry>/<path>.json on the classpath, merged
// in classpath order ("replace": true drops what came before); "#ns:tag" entries pull another tag in.
public record class_6862<T>(class_5321<? extends class_2378<T>> registry, class_2960 id) {
    private static final Map<String, Set<class_2960>> LOADED = new ConcurrentHashMap<>();

    public static <T> class_6862<T> method_40092(class_5321<? extends class_2378<T>> registry, class_2960 id) {
        return new class_6862<>(registry, id);
    }

    boolean contains(class_2960 valueId) {
        return valueId != null && entries(registry.method_29177().method_12832(), id, new LinkedHashSet<>()).contains(valueId);
    }

    private static Set<class_2960> entries(String folder, class_2960 tag, Set<class_2960> visiting) {
        String key = folder + "/" + tag;
        Set<class_2960> cached = LOADED.get(key);
        if (cached != null) return cached;
        if (!visiting.add(tag)) throw new IllegalStateException("Tag includes itself: #" + tag);
        Set<class_2960> result = new LinkedHashSet<>();
        String path = "data/" + tag.method_12836() + "/tags/" + folder + "/" + tag.method_12832() + ".json";
        try {
            // A tag with no file on the classpath gives an empty set here, where the game's tag
            // loading fails on a required reference to a missing tag.
            Enumeration<URL> urls = class_6862.class.getClassLoader().getResources(path);
            for (URL url : Collections.list(urls)) {
                JsonObject json;
                try (Reader reader = new InputStreamReader(url.openStream(), StandardCharsets.UTF_8)) {
                    json = JsonParser.parseReader(reader).getAsJsonObject();
                }
                if (json.has("replace") && json.get("replace").getAsBoolean()) result.clear();
                for (JsonElement e : json.getAsJsonArray("values")) {
                    // The "required" flag of object entries is ignored: the id is added even where
                    // the game would drop an optional entry that names no existing value.
                    String entry = e.isJsonObject() ? e.getAsJsonObject().get("id").getAsString() : e.getAsString();
                    if (entry.startsWith("#")) result.addAll(entries(folder, class_2960.method_60654(entry.substring(1)), visiting));
                    else result.add(class_2960.method_60654(entry));
                }
            }
        } catch (IOException e) {
            throw new UncheckedIOException("Reading " + path, e);
        }
        visiting.remove(tag);
        Set<class_2960> done = Set.copyOf(result);
        LOADED.put(key, done);
        return done;
    }
}
