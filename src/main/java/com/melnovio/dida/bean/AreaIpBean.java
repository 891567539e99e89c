/*
 * Read-only holder of one area entry as text; the type is a string, so checks compare with "0" or
 * "1", not with numbers.
 */
package com.melnovio.dida.bean;

/**
 * An area address of the config (area_ip), pinged at start; type "0" domestic, "1" overseas.
 */
public class AreaIpBean {
    private String area_id;
    private String area_ip;
    private String type;

    public String getArea_id() {
        return area_id;
    }

    public String getArea_ip() {
        return area_ip;
    }

    public String getType() {
        return type;
    }
}
