/*
 * Carries three strings for one report, set once at construction and read back through getters.
 * The fields are final, so a payload cannot change after it is built.
 */
package com.seldenix.common;

/**
 * Error message, position id and raw data of one LogBuffer entry, in that order.
 */
public class ReportPayload {
    public final String message;
    public final String posId;
    public final String rawData;

    public ReportPayload(String message, String posId, String rawData) {
        this.message = message;
        this.posId = posId;
        this.rawData = rawData;
    }

    public String getMessage() {
        return message;
    }

    public String getPosId() {
        return posId;
    }

    public String getRawData() {
        return rawData;
    }
}
