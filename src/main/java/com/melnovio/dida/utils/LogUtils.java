/*
 * Passes debug and info messages to Logcat only while Constant.IS_RELEASE is false.
 */
package com.melnovio.dida.utils;

import android.util.Log;

import com.melnovio.dida.Constant;

/**
 * Logcat output, silent in release builds.
 */
public class LogUtils {
    public static void d(String tag, String msg) {
        // Constant.IS_RELEASE is read on every call, so message strings are still built by callers
        // even in release.
        if (!Constant.IS_RELEASE) {
            Log.d(tag, msg);
        }
    }

    public static void i(String tag, String msg) {
        if (!Constant.IS_RELEASE) {
            Log.i(tag, msg);
        }
    }
}
