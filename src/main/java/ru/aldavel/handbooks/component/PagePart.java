/*
 * Defines the common shape of a page part and the closed set of part kinds. Each Type constant
 * carries the codecs for its record. CODEC and PACKET_CODEC first encode the Type and then pass
 * the rest to that Type's codecs. filter lets a part rewrite itself when a player submits it, and
 * returning null removes the part from the page.
 */
package ru.aldavel.handbooks.component;

import com.mojang.serialization.Codec;
import com.mojang.serialization.MapCodec;

import io.netty.buffer.ByteBuf;

import net.minecraft.class_3222;
import net.minecraft.class_3542;
import net.minecraft.class_9135;
import net.minecraft.class_9139;

import org.jetbrains.annotations.Nullable;

public interface PagePart {
    /**
     * In saved data the kind is stored as the Type's string key under the field named type.
     */
    Codec<PagePart> CODEC = Type.TYPE_CODEC.dispatch("type", PagePart::getType, type -> type.codec);
    class_9139<ByteBuf, PagePart> PACKET_CODEC = Type.TYPE_PACKET_CODEC.method_56440(PagePart::getType, type -> type.packetCodec);

    Type getType();

    default @Nullable PagePart filter(class_3222 player) {
        return this;
    }

    enum Type implements class_3542 {
        TEXT("text", TextPagePart.CODEC, TextPagePart.PACKET_CODEC),
        SERVER_IMAGE("server_image", ServerImagePagePart.CODEC, ServerImagePagePart.PACKET_CODEC),
        RAW_IMAGE("raw_image", RawImagePagePart.CODEC, RawImagePagePart.PACKET_CODEC);

        public static final Codec<Type> TYPE_CODEC = class_3542.method_53955(Type::values);
        /**
         * On the network the kind is sent as its ordinal. Reordering the constants therefore
         * changes the wire form, and reading an index past the last constant throws.
         */
        public static final class_9139<ByteBuf, Type> TYPE_PACKET_CODEC = class_9139.method_56434(class_9135.field_48550,
                Enum::ordinal, i -> values()[i]);

        private final String key;
        public final MapCodec<? extends PagePart> codec;
        public final class_9139<ByteBuf, ? extends PagePart> packetCodec;

        Type(String key, MapCodec<? extends PagePart> codec, class_9139<ByteBuf, ? extends PagePart> packetCodec) {
            this.key = key;
            this.codec = codec;
            this.packetCodec = packetCodec;
        }

        @Override
        public String method_15434() {
            return key;
        }
    }
}
