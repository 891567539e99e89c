package com.seldenix.deviceid;

/**
 * No-op sink for a value.
 */
public final class ObjectUtil {

    /**
     * Accepts any value, including null, and ignores it.
     */
    public static void consume(Object obj) {
        // Intentionally a no-op.
    }
}
