/*
 * Reports whether the device maker is Xiaomi.
 */
package com.melnovio.dida.utils;

import android.os.Build;

/**
 * The phone maker's system.
 */
public class RomUtils {
    public static boolean isXiaomi() {
        // Compares ignoring case, with the constant first, so a null manufacturer yields false.
        return "xiaomi".equalsIgnoreCase(Build.MANUFACTURER);
    }
}
