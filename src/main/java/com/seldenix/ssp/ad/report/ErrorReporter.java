/*
 * Sends SSP errors and events to the SDK log as one line each.
 */
package com.seldenix.ssp.ad.report;

import com.seldenix.common.AdLog;
import com.seldenix.ssp.ad.bean.SAAllianceAdData;

/**
 * The SSP's error and event reports. Its report server can't be had, so they go to the SDK log.
 */
public class ErrorReporter {

    public void reportError(int type, int status, String code, String message, Exception e) {
        // The exception is not written; null parts appear as "null" through string concatenation.
        AdLog.error("SSP", "error " + type + "/" + status + " " + code + ": " + message);
    }

    public void reportEvent(int type, int status, SAAllianceAdData data, String requestId, String extra, int value) {
        // The ad data is not written, only type, status, request id, extra and value.
        AdLog.log("SSP", "event " + type + "/" + status + " request " + requestId + " " + extra + " " + value);
    }
}
