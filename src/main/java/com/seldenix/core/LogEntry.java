package com.seldenix.core;

/**
 * One entry of LogBuffer: its message, position id and raw data.
 */
public interface LogEntry {

    void prepare();

    String getPosId();

    String getMessage();

    void markSent();

    String getRawData();
}
