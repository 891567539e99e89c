// Stand-in for the VPN tunnel engine (native code, not rebuilt): the proxy client that would carry the VPN interface's
// packets to the profile's line. It only holds the interface while running, moves no packets and opens no connection,
// so the traffic it reports is zero.
package com.github.shadowsocks.engine;

import android.os.ParcelFileDescriptor;

import com.github.shadowsocks.database.Profile;

public class TunnelEngine {
    private ParcelFileDescriptor tun;

    /** Takes over the VPN interface for the profile's line; true when the engine runs. */
    public boolean start(Profile profile, ParcelFileDescriptor tun) {
        this.tun = tun;
        return true;
    }

    public void stop() {
        tun = null;
    }

    /** Bytes sent through the line so far. */
    public long txTotal() {
        return 0;
    }

    /** Bytes received through the line so far. */
    public long rxTotal() {
        return 0;
    }
}
