/*
 * Static helpers with no state. Each call builds a new SimpleDateFormat in the default locale and
 * time zone, so no formatter is shared between calls or threads.
 */
package com.melnovio.dida.utils;

import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Date texts of the log lines and the account page, and the free-time bounds of games.
 */
public class DateUtil {

    /** "yyyy-MM-dd HH:mm:ss.SSS", for log lines. */
    public static String formatDate(long ms) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.getDefault()).format(new Date(ms));
    }

    /** "yyyy-MM-dd HH:mm", for an expiry shown to the user. */
    public static String formatTimesDate(long ms) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault()).format(new Date(ms));
    }

    /**
     * A free-time bound in milliseconds: the text is epoch seconds, or a "yyyy-MM-dd HH:mm:ss"
     * date; 0 when it is neither.
     */
    public static long parseFreeTime(String time) {
        if (TextUtils.isEmpty(time)) {
            return 0;
        }
        if (TextUtils.isDigitsOnly(time)) {
            // Digits count as seconds, so "60" gives 60000.
            return Long.parseLong(time) * 1000L;
        }
        try {
            // parse reads from the start of the text and ignores anything after a full match; text
            // it can't begin to read gives 0.
            return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).parse(time).getTime();
        } catch (ParseException e) {
            return 0;
        }
    }

    /**
     * Whether a VIP account is offered the reward video instead of recharging: when its paid time
     * (CacheBean.maxLeftTime, epoch seconds) ends within a day.
     */
    public static boolean toShowAD() {
        // Compares in milliseconds, and 86,400,000 ms is one day. An expiry already past gives a
        // negative difference and also counts, as does a maxLeftTime of 0.
        return CacheBean.getMaxLeftTime() * 1000L - System.currentTimeMillis() < 24 * 60 * 60 * 1000L;
    }
}
