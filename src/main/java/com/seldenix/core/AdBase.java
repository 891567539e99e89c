/*
 * Measures the milliseconds since the last restart and puts them into report parameter maps. Every
 * restart method (start, markStart, clear, startStage, beginRequest) resets the same startTime,
 * and every duration getter calls elapsed(), so all of them read one clock. getParams and its
 * aliases build a fresh map on each call. getExtras instead writes into one shared map, so
 * whatever one caller puts there stays visible to the others.
 */
package com.seldenix.core;

import com.seldenix.common.IdGenerator;

import java.util.HashMap;
import java.util.Map;

/**
 * A stopwatch with its report parameters: each params map carries the milliseconds since the last
 * start as "__cost__", which the log reporter sends as dtime.
 */
public class AdBase {

    /**
     * Set when the object is built, so elapsed() counts from creation until the first restart; for
     * example, a start at 1000 and a read at 1250 give 250.
     */
    public long startTime = System.currentTimeMillis();
    public final String logId = IdGenerator.randomUuid();
    public final Map<String, Object> extras = new HashMap<>();

    public void start() {
        startTime = System.currentTimeMillis();
    }

    public void markStart() {
        start();
    }

    public void clear() {
        start();
    }

    public void startStage() {
        start();
    }

    public void beginRequest() {
        start();
    }

    public long elapsed() {
        return System.currentTimeMillis() - startTime;
    }

    public long getElapsed() {
        return elapsed();
    }

    public long getElapsedMillis() {
        return elapsed();
    }

    public long getCostTime() {
        return elapsed();
    }

    public long getCostMillis() {
        return elapsed();
    }

    public long getLoadTime() {
        return elapsed();
    }

    public long getStageCost() {
        return elapsed();
    }

    public Map<String, Object> getParams() {
        Map<String, Object> params = new HashMap<>();
        // The map holds only __cost__, and the value is taken at call time, so a map kept and read
        // later still shows the older cost.
        params.put("__cost__", elapsed());
        return params;
    }

    public Map<String, Object> newParams() {
        return getParams();
    }

    public Map<String, Object> getStatParams() {
        return getParams();
    }

    public Map<String, Object> getBaseParams() {
        return getParams();
    }

    public Map<String, Object> getReportParams() {
        return getParams();
    }

    /**
     * The same map on every call, with the current cost in it.
     */
    public Map<String, Object> getExtras() {
        // Only __cost__ is overwritten on each call; any other key put into extras stays across
        // calls.
        extras.put("__cost__", elapsed());
        return extras;
    }

    public String getStatSummary() {
        return "cost " + elapsed() + " ms";
    }

    public Object getLogId() {
        return logId;
    }
}
