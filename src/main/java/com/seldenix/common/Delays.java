/*
 * Holds a retry wait in milliseconds, built from a seconds value.
 */
package com.seldenix.common;

/**
 * Wait before a retry, given in seconds.
 */
public class Delays {
    public final long millis;

    public Delays(long millis) {
        this.millis = millis;
    }

    public static Delays create(float seconds) {
        // Truncates: 1.5 s gives 1500 ms, 0.0004 s gives 0.
        return new Delays((long) (seconds * 1000));
    }

    public long getMillis() {
        return millis;
    }
}
