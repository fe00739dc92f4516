// Stand-in for DataFixerUpper's Codec (not the real class): only what this mod calls.
package com.mojang.serialization;

import java.nio.ByteBuffer;
import java.util.*;
import java.util.function.*;
import java.util.stream.*;

/**
 * Unlike the library's Codec, this stub has no decode or encode that work with a Pair of leftover
 * input or with a record builder, only parse and encodeStart.
 */
public interface Codec<A> {
    <T> DataResult<T> encodeStart(DynamicOps<T> ops, A input);

    <T> DataResult<A> parse(DynamicOps<T> ops, T input);

    Codec<Integer> INT = primitive(DynamicOps::createNumeric, (ops, in) -> ops.getNumberValue(in).map(Number::intValue));
    Codec<Boolean> BOOL = primitive(DynamicOps::createBoolean, DynamicOps::getBooleanValue);
    Codec<String> STRING = primitive(DynamicOps::createString, DynamicOps::getStringValue);
    // A list of byte numbers, as JsonOps writes a byte buffer.
    Codec<ByteBuffer> BYTE_BUFFER = INT.listOf().xmap(list -> {
        byte[] bytes = new byte[list.size()];
        for (int i = 0; i < bytes.length; i++) bytes[i] = list.get(i).byteValue();
        return ByteBuffer.wrap(bytes);
    }, buf -> IntStream.range(0, buf.limit()).mapToObj(i -> (int) buf.get(i)).toList());

    @SuppressWarnings("unchecked")
    private static <X> Codec<X> primitive(BiFunction<DynamicOps<Object>, X, Object> create, BiFunction<DynamicOps<Object>, Object, DataResult<X>> read) {
        return new Codec<>() {
            public <T> DataResult<T> encodeStart(DynamicOps<T> ops, X in) { return DataResult.success((T) create.apply((DynamicOps<Object>) ops, in)); }
            public <T> DataResult<X> parse(DynamicOps<T> ops, T in) { return read.apply((DynamicOps<Object>) ops, in); }
        };
    }

    private static <X> Function<X, DataResult<X>> check(Predicate<X> ok, Function<X, String> message) {
        return x -> ok.test(x) ? DataResult.success(x) : DataResult.error(() -> message.apply(x));
    }

    static Codec<Integer> intRange(int min, int max) {
        // Only the check matches the library here; the wording of this error message differs from
        // the library's range message.
        return INT.validate(check(v -> v >= min && v <= max, v -> "int " + v + " is not between " + min + " and " + max));
    }

    static Codec<String> string(int min, int max) {
        return STRING.validate(check(s -> s.length() >= min && s.length() <= max,
                s -> "string of length " + s.length() + " is not between " + min + " and " + max));
    }

    default <S> Codec<S> flatXmap(Function<? super A, ? extends DataResult<S>> to, Function<? super S, ? extends DataResult<A>> from) {
        Codec<A> self = this;
        return new Codec<>() {
            public <T> DataResult<T> encodeStart(DynamicOps<T> ops, S in) { return from.apply(in).flatMap(a -> self.encodeStart(ops, a)); }
            public <T> DataResult<S> parse(DynamicOps<T> ops, T in) { return self.parse(ops, in).flatMap(to); }
        };
    }

    default <S> Codec<S> xmap(Function<? super A, ? extends S> to, Function<? super S, ? extends A> from) {
        return flatXmap(a -> DataResult.success(to.apply(a)), s -> DataResult.success(from.apply(s)));
    }

    default Codec<A> validate(Function<A, DataResult<A>> check) {
        return flatXmap(check, check);
    }

    // The first error fails the whole list.
    private static <X> DataResult<List<X>> all(Stream<DataResult<X>> results) {
        // The library's list codec reports a failed element as an error that still carries, as a
        // partial result, the elements that did decode; this stub keeps none.
        List<X> out = new ArrayList<>();
        for (DataResult<X> r : (Iterable<DataResult<X>>) results::iterator) {
            if (r instanceof DataResult.Error<X> e) return DataResult.error(e.messageSupplier());
            out.add(r.getOrThrow());
        }
        return DataResult.success(List.copyOf(out));
    }

    default Codec<List<A>> listOf() {
        Codec<A> self = this;
        return new Codec<>() {
            // Encoding also ends at the first element that fails, where the library combines the
            // error messages of all failing elements.
            public <T> DataResult<T> encodeStart(DynamicOps<T> ops, List<A> in) {
                return all(in.stream().map(a -> self.encodeStart(ops, a))).map(l -> ops.createList(l.stream()));
            }
            public <T> DataResult<List<A>> parse(DynamicOps<T> ops, T in) { return ops.getStream(in).flatMap(s -> all(s.map(t -> self.parse(ops, t)))); }
        };
    }

    default Codec<List<A>> listOf(int min, int max) {
        return listOf().validate(check(l -> l.size() >= min && l.size() <= max, l -> "list of " + l.size() + " is not between " + min + " and " + max));
    }

    default MapCodec<A> fieldOf(String name) {
        return optionalFieldOf(name).flatXmap(o -> o.map(DataResult::success).orElseGet(() -> DataResult.error(() -> "missing field " + name)),
                a -> DataResult.success(Optional.of(a)));
    }

    // A present but invalid value is an error, as in the real library.
    default MapCodec<Optional<A>> optionalFieldOf(String name) {
        Codec<A> self = this;
        return new MapCodec<>() {
            public <T> DataResult<Optional<A>> decode(DynamicOps<T> ops, Map<String, T> in) {
                return in.containsKey(name) ? self.parse(ops, in.get(name)).map(Optional::of) : DataResult.success(Optional.empty());
            }
            public <T> DataResult<Map<String, T>> encode(Optional<A> in, DynamicOps<T> ops, Map<String, T> prefix) {
                return in.isEmpty() ? DataResult.success(prefix) : self.encodeStart(ops, in.get()).map(t -> { prefix.put(name, t); return prefix; });
            }
        };
    }

    default MapCodec<A> optionalFieldOf(String name, A defaultValue) {
        return optionalFieldOf(name).xmap(o -> o.orElse(defaultValue), a -> Objects.equals(a, defaultValue) ? Optional.empty() : Optional.of(a));
    }

    // The type under typeKey, then the rest of the same object read with that type's codec.
    @SuppressWarnings("unchecked")
    default <E> Codec<E> dispatch(String typeKey, Function<? super E, ? extends A> type, Function<? super A, ? extends MapCodec<? extends E>> codec) {
        Codec<A> self = this;
        return new MapCodec<E>() {
            public <T> DataResult<E> decode(DynamicOps<T> ops, Map<String, T> in) {
                Map<String, T> rest = new LinkedHashMap<>(in);
                T t = rest.remove(typeKey);
                if (t == null) return DataResult.error(() -> "missing field " + typeKey + " in " + in);
                return self.parse(ops, t).flatMap(a -> ((MapCodec<E>) codec.apply(a)).decode(ops, rest));
            }
            public <T> DataResult<Map<String, T>> encode(E in, DynamicOps<T> ops, Map<String, T> prefix) {
                A a = type.apply(in);
                return self.encodeStart(ops, a).flatMap(t -> { prefix.put(typeKey, t); return ((MapCodec<E>) codec.apply(a)).encode(in, ops, prefix); });
            }
        }.codec();
    }
}
