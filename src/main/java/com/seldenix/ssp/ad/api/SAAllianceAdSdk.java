/*
 * Stores the init options in a static field and hands out one shared manager that builds a new
 * SAAllianceAd for each call. Init must run before anything reads initParams, or they see null.
 */
package com.seldenix.ssp.ad.api;

import android.app.Activity;
import android.content.Context;

import com.seldenix.common.AdLog;

/**
 * Entry of the YouTui SSP SDK: init, and the manager that makes one SAAllianceAd per request.
 */
public class SAAllianceAdSdk {
    public static final Manager MANAGER = new Manager();
    /**
     * Static, so a second init call overwrites the first call's options for every later reader.
     */
    public static SAAllianceAdInitParams initParams;

    public static void init(Context context, String appId, SAAllianceAdInitParams params) {
        initParams = params;
        // The app id is only written to the log; it is not kept.
        AdLog.log("SAAllianceAdSdk", "init " + appId);
    }

    public static String getYouTuiADNSDKVersion() {
        return "1.0.0";
    }

    public static Manager getSAAllianceAdManager() {
        return MANAGER;
    }

    public static class Manager {
        /**
         * Every call makes a new SAAllianceAd, so no ad object is shared between requests.
         */
        public SAAllianceAd createSAAllianceAd(Activity activity) {
            return new SAAllianceAd(activity);
        }
    }
}
