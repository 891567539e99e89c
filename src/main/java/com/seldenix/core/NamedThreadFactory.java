/*
 * Creates threads in the creator's thread group, named prefix-0, prefix-1 and so on. Each thread
 * gets a handler that logs an uncaught exception and reports it as a ThreadCrash event, with the
 * thread and stack in __err_msg__.
 */
package com.seldenix.core;

import com.seldenix.common.AdLog;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

public class NamedThreadFactory implements ThreadFactory {
    /**
     * Shared by every factory instance; it reports the crash and does not forward it to any other
     * handler.
     */
    public static final Thread.UncaughtExceptionHandler crashHandler = new ThreadCrashReporter();
    public final ThreadGroup group;
    public final AtomicInteger counter;
    public final String prefix;

    public NamedThreadFactory(String prefix) {
        this.group = Thread.currentThread().getThreadGroup();
        this.counter = new AtomicInteger(0);
        this.prefix = prefix;
    }

    @Override
    public Thread newThread(Runnable runnable) {
        // getAndIncrement keeps names unique across concurrent calls, starting at 0.
        Thread thread = new Thread(group, runnable, prefix + "-" + counter.getAndIncrement());
        thread.setUncaughtExceptionHandler(crashHandler);
        return thread;
    }

    public static class ThreadCrashReporter implements Thread.UncaughtExceptionHandler {

        @Override
        public void uncaughtException(Thread t, Throwable e) {
            String stack = null;
            try {
                stack = CrashHandler.stackTraceToString(e);
            } catch (IOException ignored) {
            }
            // A thread's toString gives its name, priority and group.
            String errMsg = "thread: " + t + ", " + stack;
            AdLog.e(errMsg);
            Map<String, Object> params = new HashMap<>();
            params.put("__err_msg__", errMsg);
            AdSdkManager.getInstance().report(EventName.ThreadCrash, null, null, params);
        }
    }
}
