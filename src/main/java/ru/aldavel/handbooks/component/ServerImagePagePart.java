/*
 * References an image in the server's image cache by id, with the size to draw it at. filter only
 * clamps the size. The two syncServerImages overloads walk pages and ask the cache to sync each
 * referenced image to a player.
 */
package ru.aldavel.handbooks.component;

import com.mojang.serialization.Codec;
import com.mojang.serialization.MapCodec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import io.netty.buffer.ByteBuf;

import java.util.List;

import net.minecraft.class_3222;
import net.minecraft.class_9135;
import net.minecraft.class_9139;

import org.jetbrains.annotations.Nullable;

import ru.aldavel.handbooks.HandbooksConst;
import ru.aldavel.handbooks.ServerImageCache;

public record ServerImagePagePart(int id, int width, int height) implements PagePart {
    public static final MapCodec<ServerImagePagePart> CODEC = RecordCodecBuilder.mapCodec(
            instance -> instance.group(
                    Codec.INT.fieldOf("id").forGetter(ServerImagePagePart::id),
                    Codec.intRange(0, HandbooksConst.NOTE_TEXT_WIDTH).fieldOf("width").forGetter(ServerImagePagePart::width),
                    Codec.intRange(0, HandbooksConst.NOTE_TEXT_HEIGHT).fieldOf("height").forGetter(ServerImagePagePart::height)
            )
            .apply(instance, ServerImagePagePart::new)
    );
    public static final class_9139<ByteBuf, ServerImagePagePart> PACKET_CODEC = class_9139.method_56436(
            class_9135.field_48550,
            ServerImagePagePart::id,
            class_9135.field_48550,
            ServerImagePagePart::width,
            class_9135.field_48550,
            ServerImagePagePart::height,
            ServerImagePagePart::new
    );

    @Override
    public Type getType() {
        return Type.SERVER_IMAGE;
    }

    // A size past the page is brought within the codec's ranges, so the page still saves.
    @Override
    public PagePart filter(class_3222 player) {
        // A negative size becomes 0, and a size above NOTE_TEXT_WIDTH or NOTE_TEXT_HEIGHT becomes
        // that limit; the id is kept as is.
        return new ServerImagePagePart(id, Math.clamp(width, 0, HandbooksConst.NOTE_TEXT_WIDTH), Math.clamp(height, 0, HandbooksConst.NOTE_TEXT_HEIGHT));
    }

    public static void syncServerImages(class_3222 player, @Nullable List<PageComponent> pages) {
        // A null list is ignored, and each page goes through the single-page overload.
        if (pages != null) {
            for (PageComponent page : pages) {
                syncServerImages(player, page);
            }
        }
    }

    public static void syncServerImages(class_3222 player, @Nullable PageComponent page) {
        if (page != null) {
            for (PagePart part : page.parts()) {
                // Only server image parts are synced, and text and raw image parts are skipped.
                // The cache is looked up again for each image.
                if (part instanceof ServerImagePagePart serverImagePagePart) {
                    ServerImageCache.get(player.method_51469().method_8503()).syncImage(player, serverImagePagePart.id());
                }
            }
        }
    }
}
