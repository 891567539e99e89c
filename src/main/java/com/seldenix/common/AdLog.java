/*
 * Routes SDK log messages to Android's Log under three fixed tags, and every level is gated by the
 * public logEnabled switch. Debug output also needs SdkFlags.enabled. The short-named and alias
 * methods only forward: the no-tag debug forms go to the logs tag, the info, error and warn forms
 * to the ad SDK tag, and the flow forms to the flow tag.
 */
package com.seldenix.common;

import android.util.Log;

import com.seldenix.flags.SdkFlags;

public class AdLog {

    private static final String TAG_AD_SDK = "SAAdSDK";
    private static final String TAG_LOG = "SALogs";

    private static final String TAG_FLOW = "SAFlow";
    /**
     * Master switch read on every call. It is false by default, so nothing is logged until a
     * caller sets it to true.
     */
    public static boolean logEnabled;

    public static void log(String str) {
        debug(TAG_LOG, str);
    }

    public static void debug(String TAG, String s) {
        // Unlike info, error and warn, debug does not drop null or empty messages, and it also
        // requires the global SDK flag.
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
        // Null or empty messages are dropped here instead of being passed to Log.i.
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

    // The forms below are the names callers use for the levels above.
    public static void log(String tag, String msg) {
        debug(tag, msg);
    }

    public static void debug(String msg) {
        log(msg);
    }

    public static void d(String msg) {
        log(msg);
    }

    public static void logDebug(String msg) {
        log(msg);
    }

    public static void info(String msg) {
        adLog(msg);
    }

    public static void error(String msg) {
        adError(msg);
    }

    public static void e(String msg) {
        adError(msg);
    }

    public static void logError(String msg) {
        adError(msg);
    }

    public static void warn(String msg) {
        if (logEnabled && msg != null && !msg.isEmpty()) {
            Log.w(TAG_AD_SDK, msg);
        }
    }
}
