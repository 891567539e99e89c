/*
 * Static facade over the AllianceSdk singleton: init passes the app id, application and params to
 * its asynchronous start, and the status check asks the same singleton, so it reads false until
 * that start has finished.
 */
package com.seldenix.union.ad.api;

import android.app.Application;

import com.seldenix.init.AllianceSdk;

/**
 * The app's entry to the ad SDK.
 */
public class SAAllianceAdSdk {

    /**
     * Starts the SDK in the background; the result comes to the params' init callback.
     */
    public static void init(String appId, Application application, SAAllianceAdInitParams params) {
        AllianceSdk.getInstance().initAsync(appId, application, params);
    }

    /**
     * True once the strategy has loaded and init succeeded.
     */
    public static boolean checkSDKInitStatus() {
        return AllianceSdk.getInstance().isInitSuccess();
    }
}
