/*
 * Checks how HandbooksConfig.INSTANCE loads config/handbooks/config.json from the run directory
 * through loadOrCreate and max_image_size. The instance is shared, so after each test the file is
 * deleted and loaded again, which puts the defaults (5120) back before the next test.
 */
package ru.aldavel.handbooks.config;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.google.gson.JsonParser;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

import ru.aldavel.handbooks.StandInSession;

class HandbooksConfigTest {
    private static final Path FILE = StandInSession.runDir().resolve("config/handbooks/config.json");

    private static int load(String json) throws IOException {
        // Writes the JSON text exactly as given, reloads, and returns the value read; "{}" gives
        // 5120.
        Files.writeString(FILE, json);
        HandbooksConfig.INSTANCE.loadOrCreate();
        return HandbooksConfig.INSTANCE.getData().maxImageSize();
    }

    @AfterEach
    void restoreDefaults() throws IOException {
        Files.deleteIfExists(FILE);
        HandbooksConfig.INSTANCE.loadOrCreate();
    }

    @Test
    void missingFileIsWrittenWithDefaults() throws IOException {
        // Deleting the whole directory checks that loadOrCreate writes the file with 5120 and also
        // reads 5120 itself.
        StandInSession.delete(FILE.getParent());
        HandbooksConfig.INSTANCE.loadOrCreate();
        assertEquals(5120, JsonParser.parseString(Files.readString(FILE)).getAsJsonObject().get("max_image_size").getAsInt());
        assertEquals(5120, HandbooksConfig.INSTANCE.getData().maxImageSize());
    }

    @Test
    void fileValuesAreReadAndMissingKeyFallsBack() throws IOException {
        assertEquals(64, load("{\"max_image_size\": 64}"));
        assertEquals(5120, load("{}"));
    }

    @Test
    void refusedValueGivesDefaultsAndKeepsFile() throws IOException {
        // After 64 has loaded, a value of 0 makes the load fall back to 5120 rather than keeping
        // 64, and the refused file is left byte for byte as written.
        assertEquals(64, load("{\"max_image_size\": 64}"));
        assertEquals(5120, load("{\"max_image_size\": 0}"));
        assertEquals("{\"max_image_size\": 0}", Files.readString(FILE));
    }
}
