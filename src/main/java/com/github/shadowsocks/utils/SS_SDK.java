/*
 * Process-wide singleton that holds the VPN side for the app. It stores and fills the current
 * profile in its ProfileManager, keeps the chosen profile id and the last reported state, and
 * forwards state and traffic to one VpnCallback. setState and setTraffic may be called from any
 * thread; they post to the main looper, so the callback always runs there.
 */
package com.github.shadowsocks.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.github.shadowsocks.database.Profile;
import com.github.shadowsocks.database.ProfileManager;

/**
 * The VPN side as the app sees it: the profile to connect with, the last state the service
 * reported, and the screen that listens to it. States: 1 connecting, 2 connected, 3 stopping,
 * 4 stopped.
 */
public class SS_SDK {
    private static SS_SDK instance;
    /**
     * Application context, so the singleton never holds an activity; null until init is called.
     */
    private static Context context;

    public final ProfileManager profileManager = new ProfileManager();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * -1 means no profile has been chosen, and currentProfile then returns null.
     */
    private int profileId = -1;
    private int state = 4;
    private VpnCallback stateCallback;

    public static synchronized SS_SDK getInstance() {
        if (instance == null) {
            instance = new SS_SDK();
        }
        return instance;
    }

    public static void init(Context ctx) {
        context = ctx.getApplicationContext();
    }

    public int getVPNstate() {
        return state;
    }

    public boolean isVpnEnabled() {
        // True while connecting or connected; 3 counts as off.
        return state == 1 || state == 2;
    }

    /** Starts the VPN when it is off, stops it when it is on. */
    public void openVpn(VpnSocket vpnSocket) {
        vpnSocket.openVpn();
    }

    public void closeVpn(VpnSocket vpnSocket) {
        vpnSocket.serviceStop();
    }

    public void setStateCallback(VpnCallback callback) {
        stateCallback = callback;
    }

    public int profileId() {
        return profileId;
    }

    public void profileId(int id) {
        profileId = id;
    }

    public Profile currentProfile() {
        return profileManager.getProfile(profileId);
    }

    /**
     * Fills the current profile (a new one when there is none) with the line to use and what
     * to route through it.
     */
    public void setProfile(String host, int port, String password, String method, String individual,
                           boolean supportGoogle, String route, boolean webLogin, String limitSpeed, Boolean pop) {
        // With no current profile (id -1 or unknown), a new one is made and becomes current, so a
        // second call fills that same profile.
        Profile profile = currentProfile();
        if (profile == null) {
            profile = profileManager.createDefault();
            profileId = profile.id;
        }
        profile.host = host;
        profile.remotePort = port;
        profile.password = password;
        profile.method = method;
        profile.individual = individual;
        profile.supportGoogle = supportGoogle;
        profile.route = route;
        profile.webLogin = webLogin;
        profile.limitSpeed = limitSpeed;
        profile.pop = pop;
        // The profile is already in the list, so this replaces it by id in place.
        profileManager.updateProfile(profile);
    }

    /** The state the service reported; handed to the listening screen on the main thread. */
    public void setState(final int newState) {
        // Stored before the post, so getVPNstate reflects the new state even before the callback
        // runs.
        state = newState;
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                // stateCallback is read when the post runs, not when it was queued, so a screen
                // set or cleared in between decides who hears it.
                if (stateCallback != null) {
                    stateCallback.callback(newState);
                }
            }
        });
    }

    public void setTraffic(final String tx, final String rx) {
        // The texts are passed on unchanged, on the main thread.
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (stateCallback != null) {
                    stateCallback.trafficinfo(tx, rx);
                }
            }
        });
    }
}
