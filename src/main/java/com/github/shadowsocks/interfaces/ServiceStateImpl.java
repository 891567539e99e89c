/*
 * Receives notice when the background service connects or disconnects.
 */
package com.github.shadowsocks.interfaces;

public interface ServiceStateImpl {
    void onServiceConnected();

    void onServiceDisconnected();
}
