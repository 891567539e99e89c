package com.seldenix.deviceid;

/**
 * Strategy used to fetch a device id.
 */
public interface IdProvider {
    /**
     * Requests the id and delivers it (or an error) through {@code callback}.
     */
    void load(IdCallback callback);

    /** @return {@code true} if this provider is supported. */
    boolean isSupported();
}
