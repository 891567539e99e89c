/*
 * Converts pending logs between a queue and a set of JSON strings for key-value storage, in either
 * direction.
 */
package com.seldenix.core;

import java.util.HashSet;
import java.util.LinkedList;
import java.util.Queue;
import java.util.Set;

public class LogCache {

    public Queue<LogManager.PendingLog> cache = new LinkedList<>();

    public LogCache(Queue<LogManager.PendingLog> queue) {
        this.cache = new LinkedList<>(queue);
    }


    /**
     * A null set leaves the queue empty; each string becomes a LogReporter.LogEntry.
     */
    public LogCache(Set<String> raw) {
        if (raw != null) {
            Queue<LogManager.PendingLog> queue = new LinkedList<>();
            for (String item : raw) {
                queue.add(new LogReporter.LogEntry(item));
            }
            this.cache = new LinkedList<>(queue);
        }
    }

    public Queue<LogManager.PendingLog> getQueue() {
        return cache;
    }

    /**
     * Identical JSON strings collapse into one entry, and the queue order is lost.
     */
    public Set<String> toStringSet() {
        Set<String> set = new HashSet<>();
        for (LogManager.PendingLog log : cache) {
            set.add(log.toJsonString());
        }
        return set;
    }
}
