/*
 * Launcher listener that empties the run folder and boots StandIn when the JUnit session opens.
 * runDir gives tests that folder's path, where they find the config and world files.
 */
package ru.aldavel.handbooks;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Comparator;
import java.util.stream.Stream;

import org.junit.platform.launcher.LauncherSession;
import org.junit.platform.launcher.LauncherSessionListener;

import standin.StandIn;

/** Boots the stand-in host once per test JVM, on a fresh run folder, before any test class loads. */
public class StandInSession implements LauncherSessionListener {

    /**
     * The standin.dir system property wins; without it the relative folder run is used.
     */
    public static Path runDir() {
        return Path.of(System.getProperty("standin.dir", "run"));
    }

    public static void delete(Path path) {
        if (!Files.exists(path)) return;
        try (Stream<Path> files = Files.walk(path)) {
            // Reverse order puts children before their parents, so each folder is already empty
            // when it is deleted.
            files.sorted(Comparator.reverseOrder()).forEach(p -> p.toFile().delete());
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    @Override
    public void launcherSessionOpened(LauncherSession session) {
        delete(runDir());
        StandIn.boot();
    }
}
