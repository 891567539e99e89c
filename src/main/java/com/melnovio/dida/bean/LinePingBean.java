/*
 * Holds an id, an ip and a ping as text; only the ip can be read back in code, and the rest is
 * reached only through serialization.
 */
package com.melnovio.dida.bean;

/**
 * The measured ping of an area address; the list is kept in pref "ipping" and sent as ping_info.
 */
public class LinePingBean {
    private String id;
    private String ip;
    private String ping;

    public void setId(String id) {
        this.id = id;
    }

    public String getIp() {
        return ip;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public void setPing(String ping) {
        this.ping = ping;
    }
}
