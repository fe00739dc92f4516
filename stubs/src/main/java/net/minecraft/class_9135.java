// Stand-in for Minecraft's PacketCodecs (not the real class): only what this mod calls.
package net.minecraft;

import io.netty.buffer.ByteBuf;
import java.nio.charset.StandardCharsets;
import java.util.*;

public interface class_9135 {
    class_9139<ByteBuf, Boolean> field_48547 = class_9139.ofStatic(ByteBuf::writeBoolean, ByteBuf::readBoolean);

    // VAR_INT: 7 bits a byte, low bits first, high bit set while more follow; at most 5 bytes.
    class_9139<ByteBuf, Integer> field_48550 = class_9139.ofStatic((buf, value) -> {
        int v = value;
        for (; (v & ~0x7F) != 0; v >>>= 7) buf.writeByte(v & 0x7F | 0x80);
        buf.writeByte(v);
    }, buf -> {
        int value = 0;
        for (int i = 0; i < 5; i++) {
            byte b = buf.readByte();
            value |= (b & 0x7F) << 7 * i;
            if ((b & 0x80) == 0) return value;
        }
        throw new IllegalStateException("Variable-length int longer than 5 bytes");
    });

    // BYTE_ARRAY: length, then the bytes.
    class_9139<ByteBuf, byte[]> field_48987 = class_9139.ofStatic((buf, bytes) -> {
        field_48550.encode(buf, bytes.length);
        buf.writeBytes(bytes);
    }, buf -> {
        byte[] bytes = new byte[check(field_48550.decode(buf), buf.readableBytes(), "byte array length")];
        buf.readBytes(bytes);
        return bytes;
    });

    private static int check(int n, int max, String what) {
        if (n < 0 || n > max) throw new IllegalStateException(what + " " + n + " is over the limit " + max);
        return n;
    }

    // UTF-8 after its byte length; more than maxLength characters is refused both ways.
    static class_9139<ByteBuf, String> method_56364(int maxLength) {
        return class_9139.ofStatic((buf, s) -> {
            check(s.length(), maxLength, "string length");
            byte[] bytes = s.getBytes(StandardCharsets.UTF_8);
            field_48550.encode(buf, bytes.length);
            buf.writeBytes(bytes);
        }, buf -> {
            int length = check(field_48550.decode(buf), Math.min(maxLength * 3, buf.readableBytes()), "string byte length");
            String s = buf.readCharSequence(length, StandardCharsets.UTF_8).toString();
            check(s.length(), maxLength, "string length");
            return s;
        });
    }

    static <B extends ByteBuf, V> class_9139<B, Optional<V>> method_56382(class_9139<B, V> codec) {
        return class_9139.ofStatic((buf, value) -> {
            buf.writeBoolean(value.isPresent());
            value.ifPresent(v -> codec.encode(buf, v));
        }, buf -> buf.readBoolean() ? Optional.of(codec.decode(buf)) : Optional.empty());
    }

    // toList: the count, then each element; more than maxLength elements is refused both ways.
    static <B extends ByteBuf, V> class_9139.ResultFunction<B, V, List<V>> method_58000(int maxLength) {
        return codec -> class_9139.ofStatic((buf, list) -> {
            field_48550.encode(buf, check(list.size(), maxLength, "list size"));
            for (V v : list) codec.encode(buf, v);
        }, buf -> {
            int count = check(field_48550.decode(buf), maxLength, "list size");
            List<V> list = new ArrayList<>();
            for (int i = 0; i < count; i++) list.add(codec.decode(buf));
            return list;
        });
    }
}
