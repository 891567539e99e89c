/*
 * Loads and saves a whole map of bookkeeping values as one Gson JSON string in the SDK store; save
 * replaces what was stored.
 */
package com.seldenix.common;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.HashMap;
import java.util.Map;

/**
 * A small map of SDK bookkeeping values (report days, show limits), kept as one JSON string in the
 * store. Numbers come back as Double.
 */
public class KeyEventCache {

    public static final String KEY = "sa.ad.key.event.cache";

    public static Map<String, Object> load() {
        // The store must be a KeyValueStore or the cast throws; a missing key yields null JSON.
        String json = ((KeyValueStore) PrefsMigrator.getInstance().getStore()).getString(KEY, null);
        Map<String, Object> map = null;
        try {
            map = new Gson().fromJson(json, new TypeToken<Map<String, Object>>() {
            }.getType());
        } catch (Exception ignored) {
        }
        // Null or unparsable JSON falls back to a new empty map, so callers never get null.
        return map != null ? map : new HashMap<>();
    }

    public static void save(Map<String, Object> map) {
        ((KeyValueStore) PrefsMigrator.getInstance().getStore()).putString(KEY, new Gson().toJson(map));
    }
}
