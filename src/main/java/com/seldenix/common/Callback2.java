/*
 * Single-method callback whose default aliases all forward to onResult. onError does too, so an
 * implementation cannot tell an error call from a success.
 */
package com.seldenix.common;

/**
 * One-value callback. Callers use several names for the same call; all of them end in onResult.
 */
public interface Callback2<T> {
    void onResult(T value);

    default void call(T value) {
        onResult(value);
    }

    default void invoke(T value) {
        onResult(value);
    }

    default void accept(T value) {
        onResult(value);
    }

    default void onError(T value) {
        onResult(value);
    }
}
