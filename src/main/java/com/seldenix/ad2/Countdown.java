package com.seldenix.ad2;

/**
 * Timer view. Only the bid timeout, load timeout, reset and deadline are required; the other
 * members default to 0 or no-ops.
 */
public interface Countdown {
    long getBidTimeout();

    long getLoadTimeout();

    /**
     * Implementations that do not track the time spent report 0 left, and addElapsed ignores the
     * value.
     */
    default long getTimeLeft() {
        return 0;
    }

    default void addElapsed(long val) {
    }

    default long getPauseDuration() {
        return 0;
    }

    default void setPauseDuration(long val) {
    }

    default void setAttempt(int val) {
    }

    void reset();

    long getDeadline();
}
