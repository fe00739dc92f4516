// Stand-in for DataFixerUpper's MapCodec (not the real class): only what this mod calls.
package com.mojang.serialization;

import com.mojang.serialization.codecs.RecordCodecBuilder;
import java.util.*;
import java.util.function.*;

// Simplified: the fields of one object, as a map from key to value.
public abstract class MapCodec<A> {
    public abstract <T> DataResult<A> decode(DynamicOps<T> ops, Map<String, T> input);

    /**
     * Simplified: the library encodes through a RecordBuilder, while this stub puts fields into
     * the given mutable map and returns it.
     */
    public abstract <T> DataResult<Map<String, T>> encode(A input, DynamicOps<T> ops, Map<String, T> prefix);

    public static <A> MapCodec<A> unit(A value) {
        return new MapCodec<>() {
            public <T> DataResult<A> decode(DynamicOps<T> ops, Map<String, T> in) { return DataResult.success(value); }
            public <T> DataResult<Map<String, T>> encode(A in, DynamicOps<T> ops, Map<String, T> prefix) { return DataResult.success(prefix); }
        };
    }

    public <O> RecordCodecBuilder<O, A> forGetter(Function<O, A> getter) {
        return RecordCodecBuilder.of(getter, this);
    }

    public Codec<A> codec() {
        MapCodec<A> self = this;
        return new Codec<>() {
            public <T> DataResult<T> encodeStart(DynamicOps<T> ops, A in) { return self.encode(in, ops, new LinkedHashMap<>()).map(ops::createMap); }
            public <T> DataResult<A> parse(DynamicOps<T> ops, T in) { return ops.getMapValues(in).flatMap(map -> self.decode(ops, map)); }
        };
    }

    public <S> MapCodec<S> flatXmap(Function<? super A, ? extends DataResult<S>> to, Function<? super S, ? extends DataResult<A>> from) {
        MapCodec<A> self = this;
        return new MapCodec<>() {
            public <T> DataResult<S> decode(DynamicOps<T> ops, Map<String, T> in) { return self.decode(ops, in).flatMap(to); }
            public <T> DataResult<Map<String, T>> encode(S in, DynamicOps<T> ops, Map<String, T> prefix) { return from.apply(in).flatMap(a -> self.encode(a, ops, prefix)); }
        };
    }

    public <S> MapCodec<S> xmap(Function<? super A, ? extends S> to, Function<? super S, ? extends A> from) {
        return flatXmap(a -> DataResult.success(to.apply(a)), s -> DataResult.success(from.apply(s)));
    }

    // A missing or invalid value decodes as the fallback.
    public MapCodec<A> orElseGet(Supplier<? extends A> value) {
        MapCodec<A> self = this;
        return new MapCodec<>() {
            public <T> DataResult<A> decode(DynamicOps<T> ops, Map<String, T> in) {
                DataResult<A> r = self.decode(ops, in);
                return r.isSuccess() ? r : DataResult.success(value.get());
            }
            public <T> DataResult<Map<String, T>> encode(A in, DynamicOps<T> ops, Map<String, T> prefix) { return self.encode(in, ops, prefix); }
        };
    }
}
