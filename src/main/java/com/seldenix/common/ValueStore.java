/*
 * Process-wide string-keyed map of arbitrary values with put and remove, plus a static helper that
 * returns IdGenerator.randomUuid. The map is a plain HashMap with no locking.
 */
package com.seldenix.common;

import java.util.HashMap;
import java.util.Map;

public class ValueStore {

    public static final ValueStore instance = new ValueStore();

    public final Map<String, Object> values;

    public ValueStore() {
        values = new HashMap<>();
    }

    public static ValueStore getInstance() {
        return instance;
    }

    public static String generateUuid() {
        return IdGenerator.randomUuid();
    }

    public void put(String key, Object value) {
        // Removing first gives the same end state as a plain put, which already replaces any
        // existing value for the key.
        remove(key);
        values.put(key, value);
    }

    public void remove(String key) {
        values.remove(key);
    }

}
