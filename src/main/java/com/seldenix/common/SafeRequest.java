/*
 * Retry wrapper: execute runs the task once and counts the attempt. The task must report back
 * through complete. On failure, complete either schedules the next run on the shared scheduler
 * after the delay or, with retries spent, hands the error to the callback.
 */
package com.seldenix.common;

import com.seldenix.core.ThreadManager;

import java.util.concurrent.TimeUnit;

/**
 * Runs a task and repeats it after a failure, up to the given number of retries with the given
 * delay; once the retries are used up, the last error goes to the error callback.
 */
public class SafeRequest<T> {
    public final int retries;
    public final Delays delays;
    public int attempts;
    public Runnable task;
    public Callback2<AdError2> errorCallback;

    public SafeRequest(int retries, Delays delays) {
        this.retries = retries;
        this.delays = delays;
    }

    public void setTask(Runnable task) {
        this.task = task;
    }

    public void setErrorCallback(Callback2<AdError2> errorCallback) {
        this.errorCallback = errorCallback;
    }

    public void execute() {
        attempts++;
        // setTask must be called first; a null task throws here.
        task.run();
    }

    public synchronized void complete(boolean success, AdError2 error) {
        if (success) {
            return;
        }
        // Example with retries 2: failures after attempts 1 and 2 each schedule another run; after
        // attempt 3, 3 > 2, so the error callback fires. A success stops everything.
        if (attempts <= retries) {
            ThreadManager.getInstance().getScheduler().schedule(this::execute, delays.getMillis(), TimeUnit.MILLISECONDS);
        } else if (errorCallback != null) {
            errorCallback.call(error);
        }
    }
}
