/*
 * Records how long after class loading a named milestone was reached, and logs it with the code of
 * the linked ReportEvent.
 */
package com.seldenix.core;

import com.seldenix.common.AdLog;
import com.seldenix.common.TimeUtil;

/**
 * Named timings of the SDK start, measured from the moment this class is loaded.
 */
public enum TimeMetric {
    WaitAllTime(ReportEvent.WaitAllTime);

    /**
     * Set when the enum is first initialised, which fixes the zero point for every metric.
     */
    public static final long startTime = TimeUtil.now();
    public final ReportEvent event;
    /**
     * Stays -1 until record() is called; each later call overwrites it.
     */
    public long cost = -1;

    TimeMetric(ReportEvent event) {
        this.event = event;
    }

    public void record() {
        cost = TimeUtil.now() - startTime;
        AdLog.log(name() + " (" + event.getCode() + "): " + cost + " ms");
    }
}
