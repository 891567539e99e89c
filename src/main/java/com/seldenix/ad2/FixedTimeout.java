package com.seldenix.ad2;

/**
 * The same timeout every time.
 */
public class FixedTimeout implements TimeoutPolicy {
    public final long timeout;

    public FixedTimeout(long timeout) {
        this.timeout = timeout;
    }

    @Override
    public long getTimeout() {
        return timeout;
    }
}
