/*
 * Unchecked exception for SDK errors, built from either a message or a cause.
 */
package com.seldenix.deviceid;

public final class SdkException extends RuntimeException {
    public SdkException(String message) {
        super(message);
    }

    public SdkException(Throwable cause) {
        super(cause);
    }
}
