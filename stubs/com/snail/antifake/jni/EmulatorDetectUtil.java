// Stand-in for antifake's EmulatorDetectUtil (native device check, not on Maven Central): plain stand-in that reports a real device.
package com.snail.antifake.jni;

import android.content.Context;

public class EmulatorDetectUtil {

    public static boolean isEmulatorFromAll(Context context) {
        return false;
    }
}
