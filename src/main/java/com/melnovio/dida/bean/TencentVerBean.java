/*
 * Read-only holder of the captcha result: ret and errorCode as numbers, plus the ticket and
 * randstr texts.
 */
package com.melnovio.dida.bean;

/**
 * The captcha page's answer.
 */
public class TencentVerBean {
    private int ret;
    private int errorCode;
    private String ticket;
    private String randstr;

    public int getRet() {
        return ret;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getTicket() {
        return ticket;
    }

    public String getRandstr() {
        return randstr;
    }
}
