/*
 * Keeps small string and int values in the "pre_msg" preferences file through static calls. The
 * file is opened once by initInstance, and every other call uses that shared handle.
 */
package com.melnovio.dida.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The code-login screens' own small store: today's date tag and the codes sent under it.
 * initInstance must run before the other calls.
 */
public class PreMsgUtils {
    /**
     * Stays null until initInstance runs. Any get or put before that throws NullPointerException.
     */
    private static SharedPreferences sp;

    public static void initInstance(Context context) {
        // Uses the application context so the static field never keeps an Activity alive.
        sp = context.getApplicationContext().getSharedPreferences("pre_msg", Context.MODE_PRIVATE);
    }

    public static String getString(String key, String defaultValue) {
        return sp.getString(key, defaultValue);
    }

    public static void putString(String key, String value) {
        // apply writes to disk in the background, but the in-memory value is visible to the next
        // get at once.
        sp.edit().putString(key, value).apply();
    }

    public static int getInt(String key, int defaultValue) {
        return sp.getInt(key, defaultValue);
    }

    public static void putInt(String key, int value) {
        sp.edit().putInt(key, value).apply();
    }

    /** Forgets everything kept here (a new day starts a new count). */
    public static void cleanSp() {
        sp.edit().clear().apply();
    }
}
