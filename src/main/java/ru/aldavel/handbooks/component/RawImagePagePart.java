/*
 * Carries image bytes sent with a page, along with the size to draw it at. filter never keeps this
 * part. It returns null when the data is over the configured byte limit. Otherwise it puts the
 * bytes into the server's image cache and returns a ServerImagePagePart that points at the cached
 * id, so the stored page holds a reference instead of the bytes.
 */
package ru.aldavel.handbooks.component;

import com.mojang.serialization.Codec;
import com.mojang.serialization.MapCodec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import io.netty.buffer.ByteBuf;

import java.nio.ByteBuffer;

import net.minecraft.class_3222;
import net.minecraft.class_9135;
import net.minecraft.class_9139;

import ru.aldavel.handbooks.Handbooks;
import ru.aldavel.handbooks.HandbooksConst;
import ru.aldavel.handbooks.ServerImageCache;
import ru.aldavel.handbooks.config.HandbooksConfig;

public record RawImagePagePart(byte[] data, int width, int height) implements PagePart {
    /**
     * Saved data holds the bytes as a byte buffer, which is converted to and from the record's
     * array; width and height must lie within the note text area.
     */
    public static final MapCodec<RawImagePagePart> CODEC = RecordCodecBuilder.mapCodec(
            instance -> instance.group(
                    Codec.BYTE_BUFFER.xmap(RawImagePagePart::bufferToArray, ByteBuffer::wrap)
                            .fieldOf("data").forGetter(RawImagePagePart::data),
                    Codec.intRange(0, HandbooksConst.NOTE_TEXT_WIDTH).fieldOf("width").forGetter(RawImagePagePart::width),
                    Codec.intRange(0, HandbooksConst.NOTE_TEXT_HEIGHT).fieldOf("height").forGetter(RawImagePagePart::height)
                            )
                    .apply(instance, RawImagePagePart::new)
    );
    public static final class_9139<ByteBuf, RawImagePagePart> PACKET_CODEC = class_9139.method_56436(
            class_9135.field_48987,
            RawImagePagePart::data,
            class_9135.field_48550,
            RawImagePagePart::width,
            class_9135.field_48550,
            RawImagePagePart::height,
            RawImagePagePart::new
    );

    @Override
    public Type getType() {
        return Type.RAW_IMAGE;
    }

    // Stores the raw image in the server cache and replaces it with a reference to the cached image
    @Override
    public PagePart filter(class_3222 player) {
        // The byte limit is read from the config on each call.
        int maxImageSizeBytes = HandbooksConfig.INSTANCE.getData().getMaxImageSizeBytes();
        // With a limit of 4096 bytes, a 5000-byte image is logged and yields null, so
        // PageComponent drops the part; an image of exactly 4096 bytes passes.
        if (data.length > maxImageSizeBytes) {
            Handbooks.LOGGER.warn(
                    "Received raw image with size {} bytes, which exceeds max size of {} bytes. Discarding...",
                    data.length,
                    maxImageSizeBytes
            );
            return null;
        }

        // Order matters. The image is cached first to get its id, then synced to this player, and
        // only then replaced by the reference, whose filter keeps the size within the page.
        ServerImageCache cache = ServerImageCache.get(player.method_51469().method_8503());
        int id = cache.addImage(data);
        cache.syncImage(player, id);
        return new ServerImagePagePart(id, width, height).filter(player);
    }

    private static byte[] bufferToArray(ByteBuffer buffer) {
        // A buffer with a backing array has that array returned as is, without copying; any other
        // buffer is copied into a new array sized to the buffer's limit.
        if (buffer.hasArray()) {
            return buffer.array();
        }
        byte[] array = new byte[buffer.limit()];
        buffer.get(array);
        return array;
    }
}
