/*
 * Keeps one lazily created ExecutorService behind a synchronized singleton, so concurrent submits
 * and shutdowns always see the same pool field.
 */
package com.github.shadowsocks.utils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * A shared pool for short background jobs (the start's pings). shutDownAll ends it; the next job
 * starts a new one.
 */
public class ThreadUtils {
    private static final ThreadUtils instance = new ThreadUtils();
    private ExecutorService pool;

    public static ThreadUtils getInstance() {
        return instance;
    }

    /** Runs task on the pool, made with threads threads if none is running. */
    public synchronized void executorOtherThread(Runnable task, int threads) {
        // The thread count only matters for the call that creates the pool: calls with 4 and then
        // 8 still run on 4 threads.
        if (pool == null) {
            pool = Executors.newFixedThreadPool(threads);
        }
        pool.execute(task);
    }

    public synchronized void shutDownAll() {
        if (pool != null) {
            // shutdown lets queued and running jobs finish but takes no new ones; clearing the
            // field makes the next job build a fresh pool.
            pool.shutdown();
            pool = null;
        }
    }
}
