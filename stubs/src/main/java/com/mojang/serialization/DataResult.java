// Stand-in for DataFixerUpper's DataResult (not the real class): only what this mod calls.
package com.mojang.serialization;

import java.util.Optional;
import java.util.function.*;

public sealed interface DataResult<R> {
    record Success<R>(R value) implements DataResult<R> {}

    /**
     * Unlike the library, an error here holds no partial result and no lifecycle, so
     * resultOrPartial is empty for every error.
     */
    record Error<R>(Supplier<String> messageSupplier) implements DataResult<R> {
        public String message() { return messageSupplier.get(); }
        @Override
        public String toString() { return "DataResult.Error['" + message() + "']"; }
    }

    static <R> DataResult<R> success(R value) { return new Success<>(value); }
    static <R> DataResult<R> error(Supplier<String> message) { return new Error<>(message); }

    default Optional<R> result() { return this instanceof Success<R> s ? Optional.ofNullable(s.value()) : Optional.empty(); }
    default Optional<Error<R>> error() { return this instanceof Error<R> e ? Optional.of(e) : Optional.empty(); }
    default boolean isSuccess() { return this instanceof Success; }

    default <T> DataResult<T> map(Function<? super R, ? extends T> f) { return flatMap(r -> success(f.apply(r))); }

    default <T> DataResult<T> flatMap(Function<? super R, ? extends DataResult<T>> f) {
        return this instanceof Success<R> s ? f.apply(s.value()) : error(((Error<R>) this).messageSupplier());
    }

    default R getOrThrow() {
        if (this instanceof Success<R> s) return s.value();
        throw new IllegalStateException(((Error<R>) this).message());
    }

    default Optional<R> resultOrPartial(Consumer<String> onError) {
        error().ifPresent(e -> onError.accept(e.message()));
        return result();
    }
}
