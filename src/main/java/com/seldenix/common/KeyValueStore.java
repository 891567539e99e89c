/*
 * Wraps one private SharedPreferences file behind typed getters and setters. init must run before
 * any other call, since prefs stays null until then. Each write opens its own editor and applies
 * it, so the change is visible in memory at once and reaches disk in the background.
 */
package com.seldenix.common;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * The SDK's persistent key-value store, kept in one private preferences file.
 */
public class KeyValueStore implements Store {

    public SharedPreferences prefs;

    public void init(Context context) {
        // Later init calls keep the first preferences object.
        if (prefs == null) {
            prefs = context.getSharedPreferences("sa_ad_sdk_kv", Context.MODE_PRIVATE);
        }
    }

    public boolean contains(String key) {
        return prefs.contains(key);
    }

    public Object get(String key) {
        // Returns the stored value of whatever type, or null when absent.
        return prefs.getAll().get(key);
    }

    public boolean getBoolean(String key) {
        return prefs.getBoolean(key, false);
    }

    public String getString(String key) {
        // Missing keys read as an empty string here, but as null through getString(key, null).
        return getString(key, "");
    }

    public String getString(String key, String defValue) {
        return prefs.getString(key, defValue);
    }

    public long getLong(String key, long defValue) {
        return prefs.getLong(key, defValue);
    }

    public Set<String> getStringSet(String key) {
        // Null when the key is absent.
        return prefs.getStringSet(key, null);
    }

    public void putBoolean(String key, boolean value) {
        prefs.edit().putBoolean(key, value).apply();
    }

    public void putString(String key, String value) {
        prefs.edit().putString(key, value).apply();
    }

    public void putLong(String key, long value) {
        prefs.edit().putLong(key, value).apply();
    }

    public void putStringSet(String key, Set<String> value) {
        // Stores a copy, so later changes to the caller's set do not reach the preferences.
        prefs.edit().putStringSet(key, new HashSet<>(value)).apply();
    }

    public void remove(String key) {
        prefs.edit().remove(key).apply();
    }

    /**
     * Copies every entry of the given preferences, keeping each value's type.
     */
    public void importFrom(SharedPreferences from) {
        SharedPreferences.Editor editor = prefs.edit();
        for (Map.Entry<String, ?> e : from.getAll().entrySet()) {
            Object v = e.getValue();
            // Each type goes to its matching put, so readers using the typed getters find it
            // unchanged; all entries are written by one apply at the end.
            if (v instanceof String) editor.putString(e.getKey(), (String) v);
            else if (v instanceof Boolean) editor.putBoolean(e.getKey(), (Boolean) v);
            else if (v instanceof Long) editor.putLong(e.getKey(), (Long) v);
            else if (v instanceof Integer) editor.putInt(e.getKey(), (Integer) v);
            else if (v instanceof Float) editor.putFloat(e.getKey(), (Float) v);
            else if (v instanceof Set) editor.putStringSet(e.getKey(), (Set<String>) v);
        }
        editor.apply();
    }
}
