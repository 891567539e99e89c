/*
 * Runs the device VPN that the app drives through an in-process binder. A caller binds with ACTION
 * and calls use(id). startRunner then takes the profile from SS_SDK's ProfileManager, builds the
 * interface for the profile's packages, starts the engine on it and starts a one-second traffic
 * tick on the main looper. use(-1), or a revoke by the system, runs stopRunner, which undoes those
 * steps in reverse. startRunner and stopRunner are synchronized and share state, vpnInterface and
 * profile, and changeState broadcasts every state change to the registered callbacks.
 */
package com.github.shadowsocks;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.VpnService;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.ParcelFileDescriptor;
import android.os.RemoteCallbackList;
import android.os.RemoteException;
import android.text.TextUtils;

import com.github.shadowsocks.aidl.IShadowsocksService;
import com.github.shadowsocks.aidl.IShadowsocksServiceCallback;
import com.github.shadowsocks.database.Profile;
import com.github.shadowsocks.engine.TunnelEngine;
import com.github.shadowsocks.utils.SS_SDK;

import java.io.IOException;
import java.net.InetAddress;
import java.net.UnknownHostException;

/**
 * The VPN service the app binds (action "in.zhaoj.shadowsocksr.SERVICE"): use(profileId) opens
 * the VPN interface for the profile's packages, use(-1) closes it, and every state change goes to
 * the registered callbacks with the engine's traffic. The tunnel engine that carries the packets is
 * outside this app (see TunnelEngine).
 */
public class ShadowsocksVpnService extends VpnService {
    public static final String ACTION = "in.zhaoj.shadowsocksr.SERVICE";
    private static final String VPN_ADDRESS = "26.26.26.1";

    /**
     * RemoteCallbackList drops a listener whose binder dies, and it lets a broadcast run while
     * others register; each beginBroadcast needs a matching finishBroadcast.
     */
    private final RemoteCallbackList<IShadowsocksServiceCallback> callbacks = new RemoteCallbackList<>();
    /**
     * Open while connected and null when no interface is up; stopRunner checks it before closing.
     */
    private ParcelFileDescriptor vpnInterface;
    /**
     * The last profile passed to startRunner; it is kept after a stop, so later state broadcasts
     * still carry its host.
     */
    private Profile profile;
    /**
     * Starts at 4 (stopped), so a first stopRunner does nothing and the first use(id) may start.
     */
    private int state = 4;
    private final TunnelEngine engine = new TunnelEngine();
    /**
     * Bound to the main looper, so the traffic tick always runs on the main thread, whatever
     * thread started it.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    /** While connected, the engine's traffic totals go to the callbacks every second. */
    private final Runnable traffic = new Runnable() {
        @Override
        public void run() {
            // Both rates are sent as 0 and only the engine's running totals are reported, so a
            // listener that wants a rate must diff successive totals: 4096 then 6144 bytes one
            // second apart is 2048 B/s.
            int n = callbacks.beginBroadcast();
            for (int i = 0; i < n; i++) {
                try {
                    callbacks.getBroadcastItem(i).trafficUpdated(0, 0, engine.txTotal(), engine.rxTotal());
                } catch (RemoteException e) {
                    // the listener is gone
                }
            }
            callbacks.finishBroadcast();
            // Reposts itself, so the tick keeps running until stopRunner removes it.
            handler.postDelayed(this, 1000);
        }
    };

    private final IShadowsocksService.Stub binder = new IShadowsocksService.Stub() {
        @Override
        public int getState() {
            // Only changeState writes this, and only with 1 to 4.
            return state;
        }

        @Override
        public void use(int profileId) {
            // -1 is the only stop signal; any other id is looked up, and an unknown id yields
            // null, which startRunner ignores.
            if (profileId == -1) {
                stopRunner();
            } else {
                // The lookup goes through the process-wide SS_SDK, so the profile must be saved
                // there before use is called.
                startRunner(SS_SDK.getInstance().profileManager.getProfile(profileId));
            }
        }

        @Override
        public void registerCallback(IShadowsocksServiceCallback cb) {
            callbacks.register(cb);
        }

        @Override
        public void unregisterCallback(IShadowsocksServiceCallback cb) {
            callbacks.unregister(cb);
        }
    };

    @Override
    public IBinder onBind(Intent intent) {
        // Only binds that carry ACTION get this binder; other binds, such as the system's VPN
        // binding, fall back to VpnService.onBind.
        if (ACTION.equals(intent.getAction())) {
            return binder;
        }
        return super.onBind(intent);
    }

    @Override
    public void onRevoke() {
        // The system calls this when the user withdraws consent or another VPN takes over;
        // listeners then hear 3 and then 4.
        stopRunner();
    }

    private synchronized void startRunner(Profile profile) {
        // Returns silently for an unknown profile or while connecting or connected, so a repeated
        // use(id) never opens a second interface; from state 3 or 4 a start goes ahead.
        if (profile == null || state == 1 || state == 2) {
            return;
        }
        this.profile = profile;
        // Broadcast before building, so listeners show connecting even when establish later fails
        // and the state drops straight to 4.
        changeState(1, null);
        // The session label the system shows is the profile's host.
        Builder builder = new Builder().setSession(profile.host).setMtu(1500);
        try {
            builder.addAddress(InetAddress.getByName(VPN_ADDRESS), 24).addRoute(InetAddress.getByName("0.0.0.0"), 0);
        } catch (UnknownHostException e) {
            // numeric addresses are parsed without a lookup
        }
        // The pattern escapes "|", which split would otherwise treat as regex alternation that
        // splits between every character. "a||b" or a leading "|" give empty pieces, which are
        // skipped.
        for (String pkg : profile.individual.split("\\|")) {
            if (TextUtils.isEmpty(pkg)) {
                continue;
            }
            try {
                // Once any package is allowed, only allowed packages use the VPN; if none gets
                // added (an empty list, or none of them installed), the system routes every app
                // through it.
                builder.addAllowedApplication(pkg);
            } catch (PackageManager.NameNotFoundException e) {
                // a package of the list that is not installed is left out
            }
        }
        // establish gives null when the app is no longer prepared for VPN, and the state then goes
        // from 1 straight to 4 with a message.
        vpnInterface = builder.establish();
        if (vpnInterface == null) {
            changeState(4, "VPN permission revoked");
            return;
        }
        // The engine needs the open descriptor, so it starts only after establish succeeds and
        // before listeners hear 2.
        engine.start(profile, vpnInterface);
        changeState(2, null);
        // The first tick runs at once, then one every second.
        handler.post(traffic);
    }

    private synchronized void stopRunner() {
        // Makes a second stop harmless, such as onRevoke after use(-1).
        if (state == 4) {
            return;
        }
        // Order matters: the tick stops first so no totals are read from a stopped engine, and the
        // engine stops before the descriptor it uses is closed.
        changeState(3, null);
        handler.removeCallbacks(traffic);
        engine.stop();
        if (vpnInterface != null) {
            try {
                vpnInterface.close();
            } catch (IOException e) {
                // already closed
            }
            // Cleared so a later stop or start never touches the closed descriptor.
            vpnInterface = null;
        }
        changeState(4, null);
        // A caller that is still bound keeps the service alive until it unbinds.
        stopSelf();
    }

    private void changeState(int newState, String msg) {
        // Set before broadcasting, so a listener that calls getState inside stateChanged sees the
        // new value.
        state = newState;
        // Empty before any profile has been used.
        String name = profile == null ? "" : profile.host;
        int n = callbacks.beginBroadcast();
        for (int i = 0; i < n; i++) {
            try {
                callbacks.getBroadcastItem(i).stateChanged(newState, name, msg);
            } catch (RemoteException e) {
                // the listener is gone
            }
        }
        callbacks.finishBroadcast();
    }
}
