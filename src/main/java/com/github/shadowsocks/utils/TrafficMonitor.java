/*
 * Scales a byte count down by 1024 until it is below 1024 or the unit is GB.
 */
package com.github.shadowsocks.utils;

import java.util.Locale;

/**
 * Traffic byte counts as display texts.
 */
public class TrafficMonitor {
    private static final String[] UNITS = {"B", "KB", "MB", "GB"};

    /** e.g. 1536 → "1.50 KB". */
    public static String formatTraffic(long bytes) {
        double value = bytes;
        int unit = 0;
        // Stops at GB, so 2^40 bytes prints "1024.00 GB"; a negative count stays in B.
        while (value >= 1024 && unit < UNITS.length - 1) {
            value /= 1024;
            unit++;
        }
        // Locale.ROOT keeps "." as the decimal mark on every device.
        return String.format(Locale.ROOT, "%.2f %s", value, UNITS[unit]);
    }
}
