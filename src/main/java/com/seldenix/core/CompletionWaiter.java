/*
 * Runs a list of asynchronous tasks and then posts only one of two callbacks to the shared
 * executor. onAllDone runs when every task has called its notify runnable; onTimeout runs if
 * timeoutMillis pass first.
 */
package com.seldenix.core;

import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

public class CompletionWaiter {
    public final List<WaitTask> tasks;
    public final Runnable onAllDone;
    public final long timeoutMillis;
    public final Runnable onTimeout;

    public interface WaitTask {
        void run(Runnable notify);
    }

    public CompletionWaiter(List<WaitTask> tasks, Runnable onAllDone, long timeoutMillis, Runnable onTimeout) {
        this.tasks = tasks;
        this.onAllDone = onAllDone;
        this.timeoutMillis = timeoutMillis;
        this.onTimeout = onTimeout;
    }

    public void start() {
        final AtomicInteger count = new AtomicInteger(tasks.size());
        final AtomicBoolean triggered = new AtomicBoolean(false);

        for (WaitTask task : tasks) {
            task.run(() -> {
                // The triggered flag makes the two outcomes mutually exclusive; a task that calls
                // notify twice is counted twice.
                if (count.decrementAndGet() == 0 && triggered.compareAndSet(false, true)) {
                    ThreadManager.getInstance().getExecutor().execute(onAllDone);
                }
            });
        }

        // With an empty task list the count never reaches zero through notify, so only the timeout
        // fires. The timer is not cancelled after completion; it simply finds the flag already
        // set.
        ThreadManager.getInstance().getScheduler().schedule(() -> {
            if (triggered.compareAndSet(false, true)) {
                ThreadManager.getInstance().getExecutor().execute(onTimeout);
            }
        }, timeoutMillis, TimeUnit.MILLISECONDS);
    }
}
