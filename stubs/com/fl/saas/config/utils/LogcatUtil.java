// Stand-in for the FunLink SDK's LogcatUtil (outside ad SDK, not rebuilt): writes debug lines to the Android log.
package com.fl.saas.config.utils;

import android.util.Log;

public class LogcatUtil {
    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }
}
