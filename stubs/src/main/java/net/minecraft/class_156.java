// Stand-in for Minecraft's Util (not the real class): only what this mod calls.
package net.minecraft;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class class_156 {
    // Daemon threads, so pending downloads never keep the JVM alive.
    private static final ExecutorService DOWNLOADS = Executors.newCachedThreadPool(r -> {
        Thread t = new Thread(r, "Download-Worker");
        t.setDaemon(true);
        return t;
    });

    public static long method_658() {
        return System.nanoTime() / 1_000_000L;
    }

    // The real one returns a named executor; any Executor serves the mod's supplyAsync.
    public static ExecutorService method_55473() {
        return DOWNLOADS;
    }
}
