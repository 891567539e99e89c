package com.seldenix.ad2;

/**
 * Timer view. Only remaining, total, reset and deadline are required; the other members default to
 * 0 or no-ops.
 */
public interface Countdown {
    long getRemaining();

    long getTotal();

    /**
     * Implementations that do not track elapsed time report 0, and setElapsed ignores the value.
     */
    default long getElapsed() {
        return 0;
    }

    default void setElapsed(long val) {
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
