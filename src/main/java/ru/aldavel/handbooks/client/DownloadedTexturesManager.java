/*
 * Downloads images from URLs in the background and turns each finished download into a registered
 * texture, keeping one Entry per URL string. getOrStartDownload starts the download on the first
 * call and polls it on later calls. Registration only happens in a call that finds the future
 * done, so callers must keep calling it, as TextureSource.Url does on every lookup. An Entry moves
 * from pending (id null, not errored) to either registered (id set) or errored, and wrapError maps
 * these three states to the id, TEXTURE_ERROR or null. closeTexture and clear release what an
 * entry holds.
 */
package ru.aldavel.handbooks.client;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.net.URI;
import java.net.URLConnection;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.CompletableFuture;

import net.minecraft.class_1011;
import net.minecraft.class_1043;
import net.minecraft.class_1060;
import net.minecraft.class_156;
import net.minecraft.class_2960;
import net.minecraft.class_310;

import org.jetbrains.annotations.Nullable;

import ru.aldavel.handbooks.Handbooks;

public class DownloadedTexturesManager {

    public static final DownloadedTexturesManager INSTANCE = new DownloadedTexturesManager();
    public static final class_2960 TEXTURE_ERROR = Handbooks.id("textures/gui/texture_error.png");

    /**
     * Keyed by the exact URL string, so two spellings of one address get separate downloads and
     * separate textures.
     */
    private final Map<String, Entry> map = new HashMap<>();

    public Entry getOrStartDownload(String url) {
        Entry entry = map.get(url);
        if (entry == null) {
            entry = new Entry(
                    CompletableFuture.supplyAsync(
                            () -> {
                                try {
                                    // Connects through the proxy returned by method_1487 and gives
                                    // up on connecting after 7000 ms.
                                    URLConnection connection = URI.create(url).toURL().openConnection(class_310.method_1551().method_1487());
                                    connection.setConnectTimeout(7000);
                                    try (InputStream in = connection.getInputStream()) {
                                        return class_1011.method_4309(in);
                                    }
                                } catch (IOException e) {
                                    // The supplier cannot throw checked exceptions, so I/O
                                    // failures are wrapped; the future then completes
                                    // exceptionally and a later poll marks the entry errored.
                                    throw new UncheckedIOException(e);
                                }
                            },
                            class_156.method_55473()
                    )
            );
            map.put(url, entry);
            return entry;
        } else if (entry.id == null && !entry.errored) {
            CompletableFuture<class_1011> future = entry.future;
            if (future.isDone()) {
                if (future.isCompletedExceptionally()) {
                    Handbooks.LOGGER.warn("Texture download failed {}", url, future.exceptionNow());
                    entry.errored = true;
                } else {
                    class_1060 textureManager = class_310.method_1551().method_1531();
                    // The id is derived from the URL's hashCode, so a hash of 12345 gives
                    // url_12345.
                    class_2960 id = Handbooks.id("url_" + url.hashCode());
                    class_1011 image;
                    try {
                        // The future is already done and not exceptional here, so join returns at
                        // once; the catch sets errored without logging.
                        image = future.join();
                    } catch (Exception e) {
                        entry.errored = true;
                        return entry;
                    }
                    entry.id = id;
                    textureManager.method_4616(id, new class_1043(id::method_12832, image));
                }
            }
        }
        return entry;
    }

    @Nullable
    public static class_2960 wrapError(Entry entry) {
        // Gives the registered id, TEXTURE_ERROR once the download has failed, or null while it is
        // still pending.
        return entry.id != null ? entry.id : entry.errored ? TEXTURE_ERROR : null;
    }

    public void closeTexture(String url) {
        Entry e = map.remove(url);
        if (e != null) {
            e.close();
        }
    }

    /**
     * Closes every entry before emptying the map; HandbooksClient runs this on disconnect.
     */
    public void clear() {
        map.values().forEach(Entry::close);
        map.clear();
    }

    public static class Entry {

        private final CompletableFuture<class_1011> future;
        private class_2960 id;
        private boolean errored;

        public Entry(CompletableFuture<class_1011> future) {
            this.future = future;
        }

        @Nullable
        public class_2960 getIdentifier() {
            return id;
        }

        public boolean isErrored() {
            return errored;
        }

        @Nullable
        public class_1011 getLoadedImage() {
            // Returns null while the download is pending or after the entry has been marked
            // errored.
            return !errored && future.isDone() ? future.join() : null;
        }

        private void close() {
            // Cancelling has no effect once the future has completed, so the branches below still
            // see the finished result.
            future.cancel(true);
            if (id != null) {
                // Once registered, cleanup goes through method_4615 with the id, and the image is
                // not closed directly here.
                class_310.method_1551().method_1531().method_4615(id);
            } else if (future.isDone() && !future.isCompletedExceptionally()) {
                // Downloaded but not yet registered: the image is closed here.
                future.join().close();
            }
        }

    }

}
