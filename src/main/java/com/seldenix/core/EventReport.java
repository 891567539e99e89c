/*
 * Keeps one log entry whose text grows under the object's lock. prepare clears both the text and
 * the sent flag before the entry is reused, and markSent sets the flag once it is delivered.
 */
package com.seldenix.core;

/**
 * One diagnostic record for a LogBuffer: its code, the position id and the text logged between
 * prepare and markSent.
 */
public class EventReport implements LogEntry {
    public final String posId;
    public final String code;
    public final StringBuilder text = new StringBuilder();
    public boolean sent;

    public EventReport(String code) {
        this(null, code);
    }

    public EventReport(String posId, String code) {
        this.posId = posId;
        this.code = code;
    }

    public synchronized void log(String message) {
        text.append(message);
    }

    public synchronized void reset() {
        text.setLength(0);
    }

    public synchronized void setMessage(String message) {
        // This replaces the text rather than appending to it, because the buffer is emptied first
        // under the same lock.
        reset();
        text.append(message);
    }

    @Override
    public synchronized void prepare() {
        sent = false;
        reset();
    }

    @Override
    public String getMessage() {
        // Returns the code, not the logged text; the text comes from getRawData.
        return code;
    }

    @Override
    public String getPosId() {
        return posId;
    }

    @Override
    public synchronized String getRawData() {
        return text.toString();
    }

    @Override
    public void markSent() {
        sent = true;
    }
}
