/*
 * Mutable VPN profile record; SS_SDK.setProfile fills its fields, and the service and engine read
 * them.
 */
package com.github.shadowsocks.database;

/**
 * A VPN profile: the line to connect through and what is routed through it.
 */
public class Profile {
    public int id;
    /**
     * Also the VPN session label and the name sent in state broadcasts.
     */
    public String host = "";
    public int remotePort;
    public String password = "";
    public String method = "";
    /** Packages routed through the VPN, joined by "|". */
    public String individual = "";
    public boolean supportGoogle;
    /** ACL file name (without ".acl") that picks the routed addresses. */
    public String route = "";
    /** Route the browsers too (games that log in on the web). */
    public boolean webLogin;
    public String limitSpeed;
    /** The floating speed window is on. */
    public Boolean pop;
}
