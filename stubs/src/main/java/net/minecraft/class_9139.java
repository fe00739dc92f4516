// Stand-in for Minecraft's PacketCodec (not the real class): only what this mod calls.
// encode/decode/ofStatic/ResultFunction keep readable names: the stand-in uses them, the mod does not.
package net.minecraft;

import com.mojang.datafixers.util.*;
import java.util.function.*;

public interface class_9139<B, V> {
    V decode(B buf);

    void encode(B buf, V value);

    static <B, V> class_9139<B, V> ofStatic(BiConsumer<B, V> encoder, Function<B, V> decoder) {
        return new class_9139<>() {
            public V decode(B buf) { return decoder.apply(buf); }
            public void encode(B buf, V value) { encoder.accept(buf, value); }
        };
    }

    interface ResultFunction<B, S, T> {
        class_9139<B, T> apply(class_9139<B, S> codec);
    }

    default <O> class_9139<B, O> method_56433(ResultFunction<B, V, O> function) {
        return function.apply(this);
    }

    // The type with this codec, then the value with that type's codec.
    @SuppressWarnings("unchecked")
    default <U> class_9139<B, U> method_56440(Function<U, ? extends V> type, Function<? super V, ? extends class_9139<? super B, ? extends U>> codecs) {
        return ofStatic((buf, value) -> {
            V t = type.apply(value);
            encode(buf, t);
            ((class_9139<? super B, U>) codecs.apply(t)).encode(buf, value);
        }, buf -> codecs.apply(decode(buf)).decode(buf));
    }

    static <B, C, T1> class_9139<B, C> method_56434(class_9139<? super B, T1> c1, Function<C, T1> f1, Function<T1, C> to) {
        return ofStatic((buf, v) -> c1.encode(buf, f1.apply(v)), buf -> to.apply(c1.decode(buf)));
    }

    static <B, C, T1, T2> class_9139<B, C> method_56435(class_9139<? super B, T1> c1, Function<C, T1> f1,
            class_9139<? super B, T2> c2, Function<C, T2> f2, BiFunction<T1, T2, C> to) {
        return method_56905(c1, f1, c2, f2, NONE, v -> null, NONE, v -> null, (a, b, c, d) -> to.apply(a, b));
    }

    static <B, C, T1, T2, T3> class_9139<B, C> method_56436(class_9139<? super B, T1> c1, Function<C, T1> f1,
            class_9139<? super B, T2> c2, Function<C, T2> f2, class_9139<? super B, T3> c3, Function<C, T3> f3, Function3<T1, T2, T3, C> to) {
        return method_56905(c1, f1, c2, f2, c3, f3, NONE, v -> null, (a, b, c, d) -> to.apply(a, b, c));
    }

    // Fields in order, both ways (the shorter tuples pad with NONE, which writes nothing).
    static <B, C, T1, T2, T3, T4> class_9139<B, C> method_56905(class_9139<? super B, T1> c1, Function<C, T1> f1,
            class_9139<? super B, T2> c2, Function<C, T2> f2, class_9139<? super B, T3> c3, Function<C, T3> f3,
            class_9139<? super B, T4> c4, Function<C, T4> f4, Function4<T1, T2, T3, T4, C> to) {
        return ofStatic((buf, v) -> {
            c1.encode(buf, f1.apply(v));
            c2.encode(buf, f2.apply(v));
            c3.encode(buf, f3.apply(v));
            c4.encode(buf, f4.apply(v));
        }, buf -> {
            T1 t1 = c1.decode(buf);
            T2 t2 = c2.decode(buf);
            T3 t3 = c3.decode(buf);
            return to.apply(t1, t2, t3, c4.decode(buf));
        });
    }

    class_9139<Object, Object> NONE = ofStatic((buf, v) -> {}, buf -> null);
}
