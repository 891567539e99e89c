/*
 * Queues pending logs and ships them in batches of ten on a single background thread, putting
 * failed logs that ask to be kept back on the queue. Construction restores logs saved under
 * sa.log.collector.mmkv.cache and removes that key; saveCache writes the current queue there
 * again. The flushing flag, guarded by lock, lets only one flush loop be scheduled at a time:
 * scheduleFlush sets it and pollLog clears it when the queue empties. Each batch is sent only
 * after the previous batch's callback, so batches go out one after another.
 */
package com.seldenix.core;

import com.seldenix.common.AdLog;
import com.seldenix.common.JsonStorable;
import com.seldenix.common.KeyValueStore;
import com.seldenix.common.Store;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Queue;
import java.util.Set;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class LogManager {

    public static final LogManager INSTANCE = new LogManager();
    public final Queue<PendingLog> pendingLogs = new ConcurrentLinkedQueue<>();
    /**
     * A single thread, so flush loops never run concurrently.
     */
    public final ExecutorService executor = Executors.newSingleThreadExecutor(new NamedThreadFactory("sa-log-thread"));
    public final LogSenderCallbackHolder sender = new LogSender();
    public final LogSink sink = new LogSaver();
    public final Object lock = new Object();
    public boolean flushing;

    public LogManager() {
        Set<String> set = ((KeyValueStore) AdSdkManager.getInstance().getCache()).getStringSet("sa.log.collector.mmkv.cache");
        LogCache cache = new LogCache(set);
        ((KeyValueStore) AdSdkManager.getInstance().getCache()).remove("sa.log.collector.mmkv.cache");
        pendingLogs.addAll(cache.getQueue());
        flushing = false;
        AdLog.d("READ CACHE LOG: " + pendingLogs.size());
    }

    public static LogManager getInstance() {
        return INSTANCE;
    }

    /**
     * Adding a log does not trigger sending; scheduleFlush must be called separately.
     */
    public void addLog(PendingLog log) {
        synchronized (lock) {
            pendingLogs.offer(log);
        }
    }

    public void scheduleFlush() {
        synchronized (lock) {
            if (!flushing) {
                flushing = true;
                executor.execute(this::flushLoop);
            }
        }
    }

    public void saveCache() {
        Store cache = AdSdkManager.getInstance().getCache();
        // Reads the concurrent queue without the lock, so logs added meanwhile may or may not be
        // included.
        Set<String> set = new LogCache(this.pendingLogs).toStringSet();
        ((KeyValueStore) cache).putStringSet("sa.log.collector.mmkv.cache", set);
    }

    /**
     * Flushing is cleared in the same locked step as the empty poll, so a log added afterwards is
     * picked up by the next scheduleFlush instead of being stranded.
     */
    public final PendingLog pollLog() {
        synchronized (lock) {
            PendingLog entry = pendingLogs.poll();
            if (entry == null) {
                flushing = false;
            }
            return entry;
        }
    }

    public final void flushLoop() {
        List<List<PendingLog>> batches = new ArrayList<>();
        List<PendingLog> temp = new LinkedList<>();

        while (true) {
            PendingLog log = pollLog();
            if (log == null) {
                break;
            }
            temp.add(log);
            // For example, 23 queued logs give batches of 10, 10 and 3.
            if (temp.size() == 10) {
                batches.add(new ArrayList<>(temp));
                temp.clear();
            }
        }

        if (!temp.isEmpty()) {
            batches.add(new ArrayList<>(temp));
        }

        if (!batches.isEmpty()) {
            sendBatches(batches);
        }
    }

    public final void sendBatches(List<List<PendingLog>> batches) {
        sendBatch(batches, 0); // 开始发送第一个批次
    }

    public final void sendBatch(List<List<PendingLog>> batches, int index) {
        // The last batch gets no continuation; with three batches, the chain stops after index 2.
        Runnable next = index < batches.size() - 1
                ? () -> sendBatch(batches, index + 1) // 当前批次发送完后递归调用下一个批次
                : null;

        List<PendingLog> currentBatch = batches.get(index);
        ((LogSender) sender).send(currentBatch, (success, failedLogs) -> {
            // Failed logs go back on the queue through LogSaver but are not resent until the next
            // scheduleFlush.
            if (!success) {
                ((LogSaver) sink).save(failedLogs);
            }
            if (next != null) {
                next.run(); // 发送下一个批次
            }
        });
    }


    public interface PendingLog extends JsonStorable {
        void prepareFields();

        Map<String, Object> toMap();

        boolean shouldSave();
    }

    public interface LogSenderCallbackHolder {
        interface SendCallback<SALogData> {
            void onResult(boolean success, List<SALogData> failedLogs);
        }
    }

    public interface LogSink {
    }

    /**
     * Wraps one pushLogs call in a CompletionWaiter with a 2000 ms timeout; the callback reports
     * success, with null, when no log was collected as failed.
     */
    public static class LogSender implements LogSenderCallbackHolder {

        public void send(List<PendingLog> logs, SendCallback<PendingLog> callback) {
            List<PendingLog> failedLogs = Collections.synchronizedList(new LinkedList<>());

            List<CompletionWaiter.WaitTask> tasks = new ArrayList<>();
            tasks.add(notify -> LogReporter.getInstance().pushLogs(logs, strategies -> {
                if (strategies != null) {
                    for (PendingLog item : logs) {
                        item.prepareFields();
                    }
                    failedLogs.addAll(logs);
                }
                notify.run();
            }));


            Runnable onAllDone = () -> {
                boolean success = failedLogs.isEmpty();
                callback.onResult(success, success ? null : failedLogs);
            };
            Runnable onTimeout = () -> {
                boolean success = failedLogs.isEmpty();
                callback.onResult(success, success ? null : failedLogs);
            };

            new CompletionWaiter(tasks, onAllDone, 2000, onTimeout).start();
        }
    }

    /**
     * Re-queues only logs whose shouldSave is true; the others are dropped.
     */
    public static class LogSaver implements LogSink {

        public void save(List<PendingLog> logs) {
            for (PendingLog log : logs) {
                if (log.shouldSave()) {
                    LogManager.getInstance().addLog(log);
                }
            }
        }
    }
}
