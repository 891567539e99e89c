// Stand-in for Kuaishou's KsAdSDK (outside ad SDK, not rebuilt): start reports success to the init callback on the main thread; hands out the one load manager.
package com.kwad.sdk.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class KsAdSDK {
    private static final KsLoadManager LOAD_MANAGER = new KsLoadManager();
    private static SdkConfig config;

    public static KsLoadManager getLoadManager() {
        return LOAD_MANAGER;
    }

    public static String getSDKVersion() {
        // A fixed text in this stub; the SDK returns its own version name here.
        return "stand-in";
    }

    public static void init(Context context, SdkConfig sdkConfig) {
        config = sdkConfig;
    }

    public static void start() {
        SdkConfig c = config;
        if (c != null && c.initCallback != null) {
            new Handler(Looper.getMainLooper()).post(c.initCallback::onSuccess);
        }
    }
}
