package com.seldenix.common;

import android.util.Log;

import com.seldenix.flags.SdkFlags;

public class AdLog {

    private static final String TAG_AD_SDK = "SAAdSDK";
    private static final String TAG_LOG = "SALogs";

    private static final String TAG_FLOW = "SAFlow";
    /**
     * The info and error methods check only this flag; debug also needs SdkFlags.enabled.
     */
    public static boolean logEnabled;

    public static void log(String str) {
        debug(TAG_LOG, str);
    }

    public static void debug(String TAG, String s) {
        if (SdkFlags.enabled && logEnabled) {
            Log.d(TAG, s);
        }
    }

    public static void adLog(String str) {
        info(TAG_AD_SDK, str);
    }

    public static void adError(String err) {
        error(TAG_AD_SDK, err);
    }

    public static void flowLog(String str) {
        info(TAG_FLOW, str);
    }

    public static void flowError(String err) {
        error(TAG_FLOW, err);
    }

    public static void info(String TAG, String msg) {
        // Null or empty messages are never logged.
        if (!logEnabled || msg == null || msg.isEmpty()) {
            return;
        }
        Log.i(TAG, msg);
    }

    public static void error(String TAG, String msg) {
        if (!logEnabled || msg == null || msg.isEmpty()) {
            return;
        }
        Log.e(TAG, msg);
    }
}
