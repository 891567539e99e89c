/*
 * call and onReport forward both values to onResult unchanged, so implementations only need
 * onResult.
 */
package com.seldenix.common;

/**
 * Two-value callback, e.g. a bid price and its ad, or a result and its error.
 */
public interface PriceCallback<A, B> {
    void onResult(A first, B second);

    default void call(A first, B second) {
        onResult(first, second);
    }

    default void onReport(A first, B second) {
        onResult(first, second);
    }
}
