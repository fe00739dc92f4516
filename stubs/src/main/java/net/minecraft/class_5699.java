// Stand-in for Minecraft's Codecs (not the real class): only what this mod calls.
package net.minecraft;

import com.mojang.serialization.*;
import java.util.*;

public final class class_5699 {
    // POSITIVE_INT: refuses 0 and below.
    public static final Codec<Integer> field_33442 = Codec.INT.validate(v -> v > 0 ? DataResult.success(v)
            : DataResult.error(() -> "not above zero: " + v));

    // RGB: a colour 0xRRGGBB as one int (the real one also takes three floats; the mod's files use the int).
    public static final Codec<Integer> field_54067 = Codec.INT.xmap(v -> v & 0xFFFFFF, v -> v & 0xFFFFFF);

    // Codecs.IdMapper (readable name: the mod never names the type): ids to values.
    public static class IdMapper<I, V> {
        private final Map<I, V> values = new LinkedHashMap<>();

        public IdMapper<I, V> method_65325(I id, V value) {
            if (values.putIfAbsent(id, value) != null) throw new IllegalArgumentException("Duplicate entry " + id);
            return this;
        }

        public V getValue(I id) { return values.get(id); }
    }
}
