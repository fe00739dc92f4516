// Stand-in for Minecraft's PersistentStateManager (not the real class): only what this mod calls.
package net.minecraft;

import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.mojang.serialization.JsonOps;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.LinkedHashMap;
import java.util.Map;

// States live in <dataDir>/<id>.json, written and read through each state type's codec with JsonOps.
public class class_26 {
    private final Path dataDir;
    private final Map<String, Entry<?>> loaded = new LinkedHashMap<>();

    private record Entry<T extends class_18>(class_10741<T> type, T state) {}

    public class_26(Path dataDir) {
        this.dataDir = dataDir;
    }

    @SuppressWarnings("unchecked")
    public <T extends class_18> T method_17924(class_10741<T> type) {
        Entry<?> entry = loaded.get(type.id());
        if (entry != null) return (T) entry.state();
        T state = read(type);
        loaded.put(type.id(), new Entry<>(type, state));
        return state;
    }

    private <T extends class_18> T read(class_10741<T> type) {
        // Each state is a pretty-printed JSON file here, where Minecraft writes compressed NBT to
        // <id>.dat.
        Path file = dataDir.resolve(type.id() + ".json");
        if (!Files.exists(file)) return type.constructor().get();
        try {
            JsonElement json = JsonParser.parseString(Files.readString(file));
            // A file that cannot be decoded throws here; Minecraft logs the failure and hands out
            // a fresh state instead.
            return type.codec().parse(JsonOps.INSTANCE, json).result()
                    .orElseThrow(() -> new IllegalStateException("Cannot decode " + file));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    // Writes every dirty state and marks it clean.
    public void save() {
        loaded.values().forEach(this::write);
    }

    private <T extends class_18> void write(Entry<T> entry) {
        if (!entry.state().method_79()) return;
        JsonElement json = entry.type().codec().encodeStart(JsonOps.INSTANCE, entry.state()).result()
                .orElseThrow(() -> new IllegalStateException("Cannot encode " + entry.type().id()));
        try {
            Files.createDirectories(dataDir);
            Files.writeString(dataDir.resolve(entry.type().id() + ".json"), new GsonBuilder().setPrettyPrinting().create().toJson(json));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        entry.state().method_78(false);
    }
}
