/*
 * Receives one HTTP call's outcome as a parsed result, raw bytes or an AdError2.
 */
package com.seldenix.common;

/**
 * Result of one HTTP call made through HttpHelper: the raw body of a 2xx answer, its parsed form,
 * or an error.
 */
public interface HttpCallback<T> {
    void onSuccess(T result);

    void onBytes(byte[] bytes);

    void onError(AdError2 error);
}
