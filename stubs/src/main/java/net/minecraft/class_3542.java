// Stand-in for Minecraft's StringIdentifiable (not the real class): only what this mod calls.
package net.minecraft;

import com.mojang.serialization.*;
import java.util.Arrays;
import java.util.function.Supplier;

public interface class_3542 {
    String method_15434();

    // createBasicCodec: an enum constant as its asString() name.
    static <E extends Enum<E> & class_3542> Codec<E> method_53955(Supplier<E[]> values) {
        // Only names decode here; Minecraft also uses ordinals when compressed.
        return Codec.STRING.flatXmap(name -> Arrays.stream(values.get()).filter(e -> e.method_15434().equals(name)).findFirst()
                        .map(DataResult::success).orElseGet(() -> DataResult.error(() -> "no constant named " + name)),
                e -> DataResult.success(e.method_15434()));
    }
}
