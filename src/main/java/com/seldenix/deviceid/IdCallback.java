package com.seldenix.deviceid;

/**
 * Receives the result of an asynchronous id request.
 */
public interface IdCallback {
    /** Called with the fetched id. */
    void onSuccess(String oaid);

    /** Called when the request fails. */
    void onError(Exception error);
}
