/*
 * Merges bursts of submissions into one delayed run on the shared timer thread.
 */
package com.seldenix.core;

import java.util.concurrent.TimeUnit;

/**
 * Runs a submitted task once the interval has passed; tasks submitted while one is waiting are
 * dropped, since the waiting one does the same work.
 */
public class RateLimiter {
    public final long intervalMillis;
    public boolean pending;

    public RateLimiter(long intervalMillis) {
        this.intervalMillis = intervalMillis;
    }

    public synchronized void submit(Runnable task) {
        // With a 1000 ms interval, submits at 0 ms and 300 ms run only the first task, at 1000 ms;
        // the second returns here.
        if (pending) {
            return;
        }
        pending = true;
        ThreadManager.getInstance().getScheduler().schedule(() -> {
            synchronized (this) {
                // The flag is cleared before the task runs, so a submit made during the task
                // schedules a new run.
                pending = false;
            }
            task.run();
        }, intervalMillis, TimeUnit.MILLISECONDS);
    }
}
