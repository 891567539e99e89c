/*
 * Read-only link entry with a label, an open-mode type and an address, all as text; these entries
 * are parsed from MyGameBean's custom_url text.
 */
package com.melnovio.dida.bean;

/**
 * A link of a game row (custom_url): type "0" opens in the app's WebView, else the browser.
 */
public class GameActiceBean {
    private String name;
    private String type;
    private String url;

    public String getName() {
        return name;
    }

    public String getType() {
        return type;
    }

    public String getUrl() {
        return url;
    }
}
