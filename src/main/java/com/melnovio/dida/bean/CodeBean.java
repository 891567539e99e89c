/*
 * Read-only holder for one area-code entry: the code, locale and zh texts.
 */
package com.melnovio.dida.bean;

/**
 * A country of the area-code list (asset code.json).
 */
public class CodeBean {
    private String code;
    private String locale;
    private String zh;

    public String getCode() {
        return code;
    }

    public String getLocale() {
        return locale;
    }

    public String getZh() {
        return zh;
    }
}
