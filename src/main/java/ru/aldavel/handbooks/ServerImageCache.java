/*
 * Stores images added at runtime as "<id>.png" files in a handbooks_images directory and sends
 * them to players on request. Ids come from a counter, the only field in the state's codec, read
 * as 0 when absent. Bytes stay in a size-bounded cache that reloads misses from disk. A per-player
 * set of sent ids keeps syncImage from sending one image twice to the same player. Instances must
 * come from get(), which supplies the server that getDirPath needs; file writes go through a
 * single-thread executor that shutdown drains.
 */
package ru.aldavel.handbooks;

import com.google.common.cache.CacheBuilder;
import com.google.common.cache.CacheLoader;
import com.google.common.cache.LoadingCache;
import com.google.common.collect.HashMultimap;
import com.google.common.collect.Multimap;
import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Duration;
import java.time.temporal.ChronoUnit;
import java.util.UUID;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_10741;
import net.minecraft.class_18;
import net.minecraft.class_3222;
import net.minecraft.class_5218;
import net.minecraft.server.MinecraftServer;

public class ServerImageCache extends class_18 {
    private static final class_10741<ServerImageCache> STATE_TYPE = new class_10741<>(
            "handbooks_image_cache",
            ServerImageCache::new,
            RecordCodecBuilder.create(instance -> instance.group(
                    Codec.INT.optionalFieldOf("next_image_id", 0).forGetter(s -> s.nextImageId)
            ).apply(instance, ServerImageCache::new)),
            null
    );
    private static final AtomicInteger THREAD_COUNT = new AtomicInteger();

    /**
     * One thread, so writes run one at a time in the order addImage queued them.
     */
    private final ExecutorService executor = Executors.newSingleThreadExecutor(r -> new Thread(r, "ServerImageCacheSaver_" + THREAD_COUNT.getAndIncrement()));

    /**
     * Each entry is weighed by its byte length against MAX_IMAGE_CACHE_SIZE KiB (67,108,864 bytes
     * by default). Entries are dropped a minute after their last access, and a miss reads the file
     * through loadImage.
     */
    private final LoadingCache<Integer, byte[]> loadedImages = CacheBuilder.newBuilder()
            .expireAfterAccess(Duration.of(1, ChronoUnit.MINUTES))
            .weigher((key, value) -> ((byte[]) value).length)
            .maximumWeight(HandbooksConst.MAX_IMAGE_CACHE_SIZE * 1024L)
            .build(CacheLoader.from(key -> loadImage(key, getDirPath())));
    private final Multimap<UUID, Integer> syncedImages = HashMultimap.create();
    private MinecraftServer server;
    private Path path;
    private int nextImageId;

    private ServerImageCache() {}

    private ServerImageCache(int nextImageId) {
        this.nextImageId = nextImageId;
    }

    /**
     * Ids run 0, 1, 2 and so on in a fresh state. The bytes enter the cache at once, so syncImage
     * can serve the id before the file is written. The directory is resolved on the calling
     * thread, so its failure reaches the caller. A later write failure is only logged, and the id
     * is still returned.
     */
    public int addImage(byte[] data) {
        this.method_80();
        int id = this.nextImageId++;
        this.loadedImages.put(id, data);
        Path dirPath = getDirPath();
        CompletableFuture.runAsync(() -> {
            try {
                Files.write(dirPath.resolve(id + ".png"), data);
            } catch (Exception e) {
                Handbooks.LOGGER.error("Failed to save image with id {}", id, e);
            }
        }, this.executor);
        return id;
    }

    public Path getDirPath() {
        if (this.path == null) {
            try {
                this.path = Files.createDirectories(this.server.method_27050(class_5218.field_24188).resolve("handbooks_images"));
            } catch (IOException e) {
                Handbooks.LOGGER.error("Failed to create handbooks_images directory");
                throw new RuntimeException(e);
            }
        }
        return this.path;
    }

    /**
     * Returns the number of bytes sent: 0 when the image could not be read or this player already
     * got it. For a 1200-byte image with id 3, the first call sends it and returns 1200; later
     * calls return 0 until clearPlayerImages.
     */
    public int syncImage(class_3222 player, int imageId) {
        byte[] data = this.loadedImages.getUnchecked(imageId);
        if (data.length == 0) {
            return 0;
        }
        if (this.syncedImages.get(player.method_5667()).add(imageId)) {
            ServerPlayNetworking.send(player, new ModPackets.S2C.ServerImage(imageId, data));
            return data.length;
        }
        return 0;
    }

    public void clearPlayerImages(UUID playerUuid) {
        this.syncedImages.removeAll(playerUuid);
    }

    public void shutdown() {
        try {
            this.executor.shutdown();
            // A timeout only logs a warning; shutdown does not cancel writes that are still queued
            // or running.
            if (!this.executor.awaitTermination(10, TimeUnit.SECONDS)) {
                Handbooks.LOGGER.warn("Waiting too long to complete cached images save");
            }
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    private static byte[] loadImage(int id, Path dirPath) {
        try {
            return Files.readAllBytes(dirPath.resolve(id + ".png"));
        } catch (IOException e) {
            Handbooks.LOGGER.error("Failed to load cached image {}", id, e);
            return new byte[0];
        }
    }

    /**
     * The server is set on every call because a state built by either constructor has none, and
     * getDirPath dereferences it.
     */
    public static ServerImageCache get(MinecraftServer server) {
        ServerImageCache state = server.method_30002().method_17983().method_17924(STATE_TYPE);
        state.server = server;
        return state;
    }
}
