/*
 * A mutable holder of line, zone, mode, account, traffic and start-time values, read and written
 * through plain getters and setters.
 */
package com.melnovio.dida.bean;

/**
 * Function:   心跳包实体类
 */
public class HeartBean {

    /**
     * These fields have no access modifier, so any class in this package can read or write them
     * directly and bypass the setters.
     */
    String dedicated_id;
    String line_id;
    String line_port;
    String entrance_id;
    String export_id;
    String game_zone_id;
    String mode;
    String account;
    /**
     * netflow is a primitive int starting at 0, so an object that never had it set reports 0, not
     * an absent value.
     */
    int netflow=0;

    /**
     * A boxed Long is null until set. Assigning getSpeedstarttime() to a primitive long unboxes it
     * and throws NullPointerException while it is still null.
     */
    Long speedstarttime;
    public Long getSpeedstarttime() {
        return speedstarttime;
    }

    public void setSpeedstarttime(Long speedstarttime) {
        this.speedstarttime = speedstarttime;
    }

    public int getNetflow() {
        return netflow;
    }

    public void setNetflow(int netflow) {
        this.netflow = netflow;
    }

    public String getDedicated_id() {
        return dedicated_id;
    }

    public void setDedicated_id(String dedicated_id) {
        this.dedicated_id = dedicated_id;
    }

    public String getLine_id() {
        return line_id;
    }

    public void setLine_id(String line_id) {
        this.line_id = line_id;
    }

    public String getLine_port() {
        return line_port;
    }

    public void setLine_port(String line_port) {
        this.line_port = line_port;
    }

    public String getEntrance_id() {
        return entrance_id;
    }

    public void setEntrance_id(String entrance_id) {
        this.entrance_id = entrance_id;
    }

    public String getExport_id() {
        return export_id;
    }

    public void setExport_id(String export_id) {
        this.export_id = export_id;
    }

    public String getGame_zone_id() {
        return game_zone_id;
    }

    public void setGame_zone_id(String game_zone_id) {
        this.game_zone_id = game_zone_id;
    }

    public String getMode() {
        return mode;
    }

    public void setMode(String mode) {
        this.mode = mode;
    }

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }
}
