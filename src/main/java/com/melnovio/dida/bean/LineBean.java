/*
 * Describes one line: its area, dedicated, entrance and export ids, the entrance address and port,
 * a username and password, names, a default flag and three ping values. It is built either with
 * the fifteen-argument constructor or empty and then filled by setters. The accessors store and
 * return values exactly as given.
 */
package com.melnovio.dida.bean;

public class LineBean {

    private String area_id;
    private String dedicated_id;
    private String en_name;
    private String entrance_id;
    private String entrance_ip;
    private String export_id;
    /**
     * is_default is text, not a boolean, and nothing here limits which strings it may hold.
     */
    private String is_default;
    private String line_id;
    /**
     * line_ping, ping and z_ping are three independent strings, and no accessor derives one from
     * another. They are not numbers, so sorting lines by ping needs an explicit parse.
     */
    private String line_ping;
    private String name;
    private String password;
    private String ping;
    /**
     * port is the only primitive field: it is 0 after the empty constructor, whereas every String
     * field is null.
     */
    private int port;
    private String username;
    private String z_ping;

    /**
     * Fourteen of the fifteen parameters are Strings in a fixed order, with area_id first, port
     * thirteenth and z_ping last. Passing two Strings in swapped order compiles without error, so
     * callers must match this order exactly.
     */
    public LineBean(String area_id, String dedicated_id, String en_name,
            String entrance_id, String entrance_ip, String export_id,
            String is_default, String line_id, String line_ping, String name,
            String password, String ping, int port, String username,
            String z_ping) {
        this.area_id = area_id;
        this.dedicated_id = dedicated_id;
        this.en_name = en_name;
        this.entrance_id = entrance_id;
        this.entrance_ip = entrance_ip;
        this.export_id = export_id;
        this.is_default = is_default;
        this.line_id = line_id;
        this.line_ping = line_ping;
        this.name = name;
        this.password = password;
        this.ping = ping;
        this.port = port;
        this.username = username;
        this.z_ping = z_ping;
    }
    public LineBean() {
    }
    public String getArea_id() {
        return area_id;
    }
    public void setArea_id(String area_id) {
        this.area_id = area_id;
    }
    public String getDedicated_id() {
        return dedicated_id;
    }
    public void setDedicated_id(String dedicated_id) {
        this.dedicated_id = dedicated_id;
    }
    public String getEn_name() {
        return en_name;
    }
    public void setEn_name(String en_name) {
        this.en_name = en_name;
    }
    public String getEntrance_id() {
        return entrance_id;
    }
    public void setEntrance_id(String entrance_id) {
        this.entrance_id = entrance_id;
    }
    public String getEntrance_ip() {
        return entrance_ip;
    }
    public void setEntrance_ip(String entrance_ip) {
        this.entrance_ip = entrance_ip;
    }
    public String getExport_id() {
        return export_id;
    }
    public void setExport_id(String export_id) {
        this.export_id = export_id;
    }
    public String getIs_default() {
        return is_default;
    }
    public void setIs_default(String is_default) {
        this.is_default = is_default;
    }
    public String getLine_id() {
        return line_id;
    }
    public void setLine_id(String line_id) {
        this.line_id = line_id;
    }
    public String getLine_ping() {
        return line_ping;
    }
    public void setLine_ping(String line_ping) {
        this.line_ping = line_ping;
    }
    public String getName() {
        return name;
    }
    public void setName(String name) {
        this.name = name;
    }
    public String getPassword() {
        return password;
    }
    public void setPassword(String password) {
        this.password = password;
    }
    public String getPing() {
        return ping;
    }
    public void setPing(String ping) {
        this.ping = ping;
    }
    public int getPort() {
        return port;
    }
    public void setPort(int port) {
        this.port = port;
    }
    public String getUsername() {
        return username;
    }
    public void setUsername(String username) {
        this.username = username;
    }
    public String getZ_ping() {
        return z_ping;
    }
    public void setZ_ping(String z_ping) {
        this.z_ping = z_ping;
    }
}
