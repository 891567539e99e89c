/*
 * Turns a text such as "12.34 MB" into whole kilobytes. It splits the number from the unit, scales
 * by powers of 1024, and returns 0 for null or unparsable text.
 */
package com.melnovio.dida.utils;

import java.util.Locale;

/**
 * Reads back a traffic text of TrafficMonitor.formatTraffic ("12.34 MB") as whole kilobytes, the
 * netflow of the heartbeat.
 */
public class TrafficUtil {
    public static final TrafficUtil INSTANCE = new TrafficUtil();

    private TrafficUtil() {
    }

    public int getTrafficFormat(String traffic) {
        if (traffic == null) {
            return 0;
        }
        // Splitting on runs of whitespace handles extra spaces. An empty string gives one empty
        // part, which fails to parse and returns 0.
        String[] parts = traffic.trim().split("\\s+");
        double value;
        try {
            value = Double.parseDouble(parts[0]);
        } catch (NumberFormatException e) {
            return 0;
        }
        // The unit is upper-cased, so "mb" works. With no unit the value is taken as bytes.
        String unit = parts.length > 1 ? parts[1].toUpperCase(Locale.ROOT) : "B";
        switch (unit) {
            case "GB":
                // Example: "1.5 GB" gives 1.5 × 1048576 = 1572864 KB.
                value *= 1024 * 1024;
                break;
            case "MB":
                // Example: "12.34 MB" gives 12.34 × 1024 = 12636.16, which becomes 12636.
                value *= 1024;
                break;
            case "KB":
                break;
            default:
                // Any other unit, such as "B", is treated as bytes. For example, "2048 B" gives 2
                // KB, and "500 B" gives 0.
                value /= 1024;
                break;
        }
        // The cast drops the fraction toward zero.
        return (int) value;
    }
}
