/*
 * Listener that SS_SDK calls on the main thread for each state or traffic update.
 */
package com.github.shadowsocks.utils;

/**
 * What the acceleration screen hears from the VPN: state changes (1 connecting, 2 connected,
 * 3 stopping, 4 stopped) and the traffic totals as display texts.
 */
public interface VpnCallback {
    void callback(int state);

    void trafficinfo(String up, String down);
}
