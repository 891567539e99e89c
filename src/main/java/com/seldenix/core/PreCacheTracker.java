/*
 * Keeps one shared set of the slots whose pre-cache is running; callers pair each start with a
 * finish for the same slot.
 */
package com.seldenix.core;

import java.util.HashSet;
import java.util.Set;

/**
 * Lets one pre-cache run per slot at a time: a start for a slot that is still running is dropped
 * until finish.
 */
public class PreCacheTracker {
    public static final PreCacheTracker INSTANCE = new PreCacheTracker();
    public final Set<String> running = new HashSet<>();

    public static PreCacheTracker getInstance() {
        return INSTANCE;
    }

    public void start(String slot, Runnable task) {
        synchronized (running) {
            // add returns false when the slot is already present, so a second start before finish
            // drops its task without running it.
            if (!running.add(slot)) {
                return;
            }
        }
        // The task runs on the caller's thread outside the lock, and the slot stays marked until
        // finish is called, even if the task throws.
        task.run();
    }

    public void finish(String slot) {
        synchronized (running) {
            running.remove(slot);
        }
    }
}
