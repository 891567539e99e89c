/*
 * Collects log entries in a set and reports them in a two-step flush. startFlush decides once,
 * from the SDK's error sampling, whether this round reports, and prepares the entries if so.
 * finishFlush marks them sent and posts those with raw data as error reports on the shared
 * executor. Both steps do nothing unless they are called in that order.
 */
package com.seldenix.core;

import com.seldenix.common.ListUtils;
import com.seldenix.common.ReportPayload;
import com.seldenix.q0.StringUtils;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class LogBuffer {

    /**
     * A HashSet, so equal entries are stored only once and the report order is not defined.
     */
    public final Set<LogEntry> entries;
    public boolean flushing;
    public boolean reportSampled;

    public LogBuffer() {
        this.entries = new HashSet<>();
        this.flushing = false;
        this.reportSampled = false;
    }

    public void add(LogEntry entry) {
        this.entries.add(entry);
    }

    public void startFlush() {
        if (!this.flushing) {
            this.flushing = true;
            this.reportSampled = AdSdkManager.getInstance().isErrorReportSampled();
            if (this.reportSampled) {
                for (LogEntry entry : this.entries) {
                    entry.prepare();
                }
            }
        }
    }

    public void finishFlush() {
        if (this.flushing) {
            this.flushing = false;
            if (this.reportSampled) {
                List<ReportPayload> data = new ArrayList<>(this.entries.size());
                for (LogEntry entry : this.entries) {
                    entry.markSent();
                    String errMsg = entry.getMessage();
                    String adPosId = entry.getPosId();
                    String rawData = entry.getRawData();
                    // Entries with empty raw data are marked sent but are not reported.
                    if (StringUtils.isNotEmpty(rawData)) {
                        data.add(new ReportPayload(errMsg, adPosId, rawData));
                    }
                }
                if (!ListUtils.isEmpty(data)) {
                    // 子线程执行
                    ThreadManager.getInstance().getExecutor().execute(() -> {
                        for (ReportPayload m : data) {
                            AdSdkManager.getInstance().reportError(m.getPosId(), m.getMessage(), m.getRawData());
                        }
                    });
                }
            }
            // Cleared so that the next startFlush samples afresh.
            this.reportSampled = false;
        }
    }
}
