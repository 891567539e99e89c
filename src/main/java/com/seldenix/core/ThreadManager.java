/*
 * Creates the SDK's shared threads once, in the static INSTANCE, and hands them out through
 * getters; nothing here shuts them down.
 */
package com.seldenix.core;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;

/**
 * The SDK's threads: a pool for work, one thread for network callbacks, one for timers, and the
 * main thread.
 */
public class ThreadManager {

    public static final ThreadManager INSTANCE = new ThreadManager();

    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * A cached pool starts a thread for each concurrent task and reuses idle ones, so work sent
     * here does not queue behind other work.
     */
    public final ExecutorService executor = Executors.newCachedThreadPool(new NamedThreadFactory("sa-work"));
    /**
     * A single thread, so callbacks run one at a time in the order they were submitted.
     */
    public final ExecutorService callbackExecutor = Executors.newSingleThreadExecutor(new NamedThreadFactory("sa-callback"));
    /**
     * One timer thread, which RateLimiter's delayed runs use; a long task on it delays every later
     * timer.
     */
    public final ScheduledExecutorService scheduler = Executors.newSingleThreadScheduledExecutor(new NamedThreadFactory("sa-timer"));

    public static ThreadManager getInstance() {
        return INSTANCE;
    }

    public Handler getMainHandler() {
        return mainHandler;
    }

    public Handler getHandler() {
        // Returns the same main-thread handler as getMainHandler.
        return mainHandler;
    }

    public ExecutorService getExecutor() {
        return executor;
    }

    public Executor getCallbackExecutor() {
        return callbackExecutor;
    }

    public ScheduledExecutorService getScheduler() {
        return scheduler;
    }
}
