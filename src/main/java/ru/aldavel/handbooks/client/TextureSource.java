/*
 * Abstracts where a page image comes from: a server-sent image by id, an image downloaded from a
 * URL, or a fixed id with raw bytes already in hand. getTexture(true) substitutes the error
 * texture where the backing manager offers one, while getTexture(false) yields null until a real
 * texture exists. createRawPagePart turns any source into a RawImagePagePart holding encoded image
 * bytes.
 */
package ru.aldavel.handbooks.client;

import java.io.ByteArrayOutputStream;
import java.nio.channels.Channels;

import net.minecraft.class_1011;
import net.minecraft.class_1043;
import net.minecraft.class_2960;
import net.minecraft.class_310;

import org.jetbrains.annotations.Nullable;

import ru.aldavel.handbooks.Handbooks;
import ru.aldavel.handbooks.component.RawImagePagePart;

public interface TextureSource {

    @Nullable
    class_2960 getTexture(boolean errorWrapped);

    @Nullable
    static RawImagePagePart createRawPagePart(TextureSource source, int width, int height) {
        // Raw sources already carry their bytes, so no texture lookup or re-encoding is needed.
        if (source instanceof Raw raw) {
            return new RawImagePagePart(raw.data, width, height);
        }

        class_2960 id = source.getTexture(false);
        // Both instanceof checks also reject null, so a missing texture, or one with no image,
        // falls through to the warning below.
        if (id != null
                && class_310.method_1551().method_1531().method_4619(id) instanceof class_1043 texture
                && texture.method_4525() instanceof class_1011 image) {
            try {
                ByteArrayOutputStream out = new ByteArrayOutputStream(512);
                image.method_24032(Channels.newChannel(out));
                return new RawImagePagePart(out.toByteArray(), width, height);
            } catch (Exception e) {
                // Write failures surface as unchecked exceptions, unlike the missing-texture case,
                // which returns null.
                throw new RuntimeException(e);
            }
        }

        Handbooks.LOGGER.warn("Failed to get image data from texture {}", id);
        return null;
    }

    record ServerImage(int id) implements TextureSource {

        @Override
        @Nullable
        public class_2960 getTexture(boolean errorWrapped) {
            return errorWrapped ? ServerImagesManager.INSTANCE.getTextureErrorWrapped(id)
                    : ServerImagesManager.INSTANCE.getTexture(id).orElse(null);
        }

    }

    record Url(String url) implements TextureSource {

        @Override
        @Nullable
        public class_2960 getTexture(boolean errorWrapped) {
            // Each lookup also polls the download, so repeated calls are what eventually register
            // the texture; even with errorWrapped the result stays null while the download is
            // pending.
            DownloadedTexturesManager.Entry entry = DownloadedTexturesManager.INSTANCE.getOrStartDownload(url);
            return errorWrapped ? DownloadedTexturesManager.wrapError(entry) : entry.getIdentifier();
        }

    }

    record Raw(class_2960 id, byte[] data) implements TextureSource {

        @Override
        @Nullable
        public class_2960 getTexture(boolean errorWrapped) {
            return id;
        }

    }

}
