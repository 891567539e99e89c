package com.seldenix.core;

/**
 * An entry's content fields are used by LogBuffer as error message, position id and raw data.
 */
public interface LogEntry {

    void prepare();

    String getContent1();

    String getContent0();

    void markSent();

    String getContent2();
}
