/*
 * Wall-clock helpers over System.currentTimeMillis: day comparison, a validity check and a capped
 * difference.
 */
package com.seldenix.common;

import java.util.Calendar;

public class TimeUtil {

    public static long now() {
        return System.currentTimeMillis();
    }

    public static long getCurrentTime() {
        return now();
    }

    public static boolean isToday(long time) {
        return isSameDay(time, now());
    }

    /**
     * Same calendar day in the device's time zone.
     */
    public static boolean isSameDay(long a, long b) {
        // Calendar.getInstance uses the default zone and locale, so the answer can change if the
        // device zone changes.
        Calendar ca = Calendar.getInstance();
        ca.setTimeInMillis(a);
        Calendar cb = Calendar.getInstance();
        cb.setTimeInMillis(b);
        return ca.get(Calendar.YEAR) == cb.get(Calendar.YEAR) && ca.get(Calendar.DAY_OF_YEAR) == cb.get(Calendar.DAY_OF_YEAR);
    }

    /**
     * A stored time is valid when it is positive and not in the future.
     */
    public static boolean isValid(long time) {
        // 0, the usual default for a missing stored long, counts as invalid.
        return time > 0 && time <= now();
    }

    /**
     * Milliseconds from start to end, capped to the int range.
     */
    public static int between(long start, long end) {
        // Example: a 3,000,000,000 ms gap gives 2,147,483,647; a start after the end gives a
        // negative value.
        return (int) Math.max(Integer.MIN_VALUE, Math.min(Integer.MAX_VALUE, end - start));
    }
}
