package ru.aldavel.handbooks.config;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;
import com.mojang.serialization.JsonOps;
import com.mojang.serialization.MapCodec;

import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Optional;
import java.util.function.Supplier;

import ru.aldavel.handbooks.Handbooks;

/**
 * A config kept in one JSON file and read through a codec. Until loadOrCreate runs, and whenever
 * the file cannot be read or decoded, getData gives the defaults.
 */
public class JsonConfig<T> {
    /**
     * Pretty printing writes the file over indented lines, so it stays readable when edited by
     * hand.
     */
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();

    private final Path path;
    private final Codec<T> codec;
    private final Supplier<T> defaults;
    private T data;

    public JsonConfig(String path, Codec<T> codec, Supplier<T> defaults) {
        this.path = Path.of(path);
        this.codec = codec;
        this.defaults = defaults;
    }

    /**
     * A missing key gives the fallback. A present value the codec refuses is still an error, so a
     * bad value is reported instead of silently replaced.
     */
    public static <A> MapCodec<A> defaultedField(Codec<A> codec, String name, Supplier<A> fallback) {
        // Encoding maps the value back through Optional.of, so a defaulted field is always written
        // out, never left out of the file.
        return codec.optionalFieldOf(name).xmap(value -> value.orElseGet(fallback), Optional::of);
    }

    /**
     * With no file the defaults are written there, creating its folder. A file that is not valid
     * JSON or that the codec refuses is logged and left untouched, and the defaults are used.
     */
    public void loadOrCreate() {
        // A missing file is the only case that writes. A broken file is never overwritten with
        // defaults.
        if (Files.notExists(path)) {
            data = defaults.get();
            save();
            return;
        }
        try (Reader reader = Files.newBufferedReader(path)) {
            // JsonParser throws an unchecked exception on malformed JSON. The RuntimeException
            // branch below catches it along with read errors.
            DataResult<T> result = codec.parse(JsonOps.INSTANCE, JsonParser.parseReader(reader));
            result.error().ifPresent(error -> Handbooks.LOGGER.error(
                    "Config {} is invalid ({}), using defaults", path, error.message()));
            // result() is empty whenever decoding reported an error, so a partial decode is never
            // kept. The whole config falls back to defaults.
            data = result.result().orElseGet(defaults);
        } catch (IOException | RuntimeException e) {
            Handbooks.LOGGER.error("Failed to read config {}, using defaults", path, e);
            data = defaults.get();
        }
    }

    private void save() {
        // resultOrPartial logs the error but still hands back a partial encoding when there is
        // one. Only a complete failure skips the write.
        Optional<JsonElement> json = codec.encodeStart(JsonOps.INSTANCE, data)
                .resultOrPartial(error -> Handbooks.LOGGER.error("Failed to encode config {}: {}", path, error));
        if (json.isEmpty()) {
            return;
        }
        try {
            // A bare file name has no parent, so no folder is created for it.
            if (path.getParent() != null) {
                Files.createDirectories(path.getParent());
            }
            try (Writer writer = Files.newBufferedWriter(path)) {
                GSON.toJson(json.get(), writer);
            }
        } catch (IOException e) {
            Handbooks.LOGGER.error("Failed to write config {}", path, e);
        }
    }

    public T getData() {
        // Covers getData before loadOrCreate. The supplier then runs once and its value is kept
        // for later calls.
        if (data == null) {
            data = defaults.get();
        }
        return data;
    }
}
