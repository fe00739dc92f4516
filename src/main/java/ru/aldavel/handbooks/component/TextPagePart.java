/*
 * Holds a block of page text, capped at 1024 in both the saved form and the network form.
 */
package ru.aldavel.handbooks.component;

import com.mojang.serialization.Codec;
import com.mojang.serialization.MapCodec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import io.netty.buffer.ByteBuf;

import net.minecraft.class_3222;
import net.minecraft.class_9135;
import net.minecraft.class_9139;

import ru.aldavel.handbooks.HandbooksConst;

public record TextPagePart(String text) implements PagePart {
    public static final MapCodec<TextPagePart> CODEC = RecordCodecBuilder.mapCodec(
            instance -> instance.group(
                    Codec.string(0, 1024).fieldOf("text").forGetter(TextPagePart::text)
            )
            .apply(instance, TextPagePart::new)
    );
    public static final class_9139<ByteBuf, TextPagePart> PACKET_CODEC = class_9139.method_56434(class_9135.method_56364(1024), TextPagePart::text, TextPagePart::new);

    @Override
    public Type getType() {
        return Type.TEXT;
    }

    @Override
    public PagePart filter(class_3222 player) {
        // On submission the text passes through HandbooksConst.bookDisplayToOriginal. A new part
        // is always returned, so PageComponent.filter never drops a text part.
        return new TextPagePart(HandbooksConst.bookDisplayToOriginal(text()));
    }
}
