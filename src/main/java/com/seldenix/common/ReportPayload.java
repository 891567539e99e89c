package com.seldenix.common;

/**
 * Error message, position id and raw data of one LogBuffer entry, in that order.
 */
public class ReportPayload {
    public final String content0;
    public final String content1;
    public final String content2;

    public ReportPayload(String content0, String content1, String content2) {
        this.content0 = content0;
        this.content1 = content1;
        this.content2 = content2;
    }

    public String getContent0() {
        return content0;
    }

    public String getContent1() {
        return content1;
    }

    public String getContent2() {
        return content2;
    }
}
