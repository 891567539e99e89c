/*
 * Reads and writes typed settings in the single "dida" preferences file. Each call opens the file
 * by name through the given context and writes with apply.
 */
package com.melnovio.dida.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's saved settings, all in one preferences file.
 */
public class PreferencesUtils {
    public static final String PREFERENCE_NAME = "dida";

    private static SharedPreferences prefs(Context context) {
        // Android caches preferences per file name, so opening the file on every call returns the
        // same loaded instance.
        return context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
    }

    public static String getString(Context context, String key) {
        // Returns null, not an empty string, when the key was never saved.
        return getString(context, key, null);
    }

    public static String getString(Context context, String key, String defaultValue) {
        return prefs(context).getString(key, defaultValue);
    }

    public static void putString(Context context, String key, String value) {
        // apply commits asynchronously. A read right after sees the new value, but a process kill
        // before the disk write can lose it.
        prefs(context).edit().putString(key, value).apply();
    }

    /**
     * The default is returned only when the key is missing.
     */
    public static boolean getBoolean(Context context, String key, boolean defaultValue) {
        return prefs(context).getBoolean(key, defaultValue);
    }

    public static void putBoolean(Context context, String key, boolean value) {
        prefs(context).edit().putBoolean(key, value).apply();
    }

    public static int getInt(Context context, String key, int defaultValue) {
        // Ints and longs are stored as different types, so reading a key saved with putLong
        // through getInt fails inside SharedPreferences.
        return prefs(context).getInt(key, defaultValue);
    }

    public static void putInt(Context context, String key, int value) {
        prefs(context).edit().putInt(key, value).apply();
    }

    public static long getLong(Context context, String key, long defaultValue) {
        // Suits timestamps in milliseconds, which overflow an int.
        return prefs(context).getLong(key, defaultValue);
    }

    public static void putLong(Context context, String key, long value) {
        prefs(context).edit().putLong(key, value).apply();
    }
}
