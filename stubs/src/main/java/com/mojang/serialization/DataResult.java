// Replacement for DataFixerUpper's DataResult: the outcome of encoding or decoding, a value or an error message.
package com.mojang.serialization;

import java.util.Optional;
import java.util.function.Function;
import java.util.function.Supplier;

/** Either a result or an error message. */
public final class DataResult<R> {
    private final R result;
    private final Supplier<String> message;

    private DataResult(R result, Supplier<String> message) {
        this.result = result;
        this.message = message;
    }

    /** Returns a successful result holding the value. */
    public static <R> DataResult<R> success(R result) {
        return new DataResult<>(result, null);
    }

    /** Returns a failed result with the message. */
    public static <R> DataResult<R> error(Supplier<String> message) {
        return new DataResult<>(null, message);
    }

    /** Returns the value, or empty when this is an error. */
    public Optional<R> result() {
        return Optional.ofNullable(result);
    }

    /** Tells whether this holds a value. */
    public boolean isSuccess() {
        return message == null;
    }

    /** Tells whether this holds an error. */
    public boolean isError() {
        return message != null;
    }

    /** Transforms the value; an error stays as it is. */
    public <R2> DataResult<R2> map(Function<? super R, ? extends R2> function) {
        return isSuccess() ? success(function.apply(result)) : error(message);
    }

    /** Continues with a step that may fail; an error stays as it is. */
    public <R2> DataResult<R2> flatMap(Function<? super R, ? extends DataResult<R2>> function) {
        return isSuccess() ? function.apply(result) : error(message);
    }

    /** Returns the value, or throws an IllegalStateException with the error message. */
    public R getOrThrow() {
        if (isError()) {
            throw new IllegalStateException(message.get());
        }
        return result;
    }
}
