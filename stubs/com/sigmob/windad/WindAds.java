// Stand-in for Sigmob's WindAds (outside ad SDK, not rebuilt): init and start report success to their listeners on the main thread.
package com.sigmob.windad;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class WindAds {
    private static final WindAds SHARED = new WindAds();
    private final Handler main = new Handler(Looper.getMainLooper());

    public static WindAds sharedAds() {
        return SHARED;
    }

    public static String getVersion() {
        return "stand-in";
    }

    public void init(Context context, WindAdOptions options, OnInitializationListener listener) {
        main.post(listener::onInitializationSuccess);
    }

    public void start(OnStartListener listener) {
        main.post(listener::onStartSuccess);
    }
}
