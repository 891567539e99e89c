/*
 * Keeps per-key observer lists and one pending old value per key. A caller records the old value
 * with willChangeValueForKey and then calls didChangeValueForKey. That call passes the old and new
 * values to every observer of the key in one params map. State is read and written under the
 * object's monitor.
 */
package com.seldenix.ad2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Keeps observers per key and tells them when the value under that key has changed.
 */
public class ObservableBase {
    /**
     * An observer added twice is called twice per change; lists emptied by removeObserver stay in
     * the map.
     */
    public final Map<String, List<StateObserver>> observers = new HashMap<>();
    public final Map<String, Object> oldValues = new HashMap<>();

    public synchronized void addObserver(StateObserver observer, String key) {
        List<StateObserver> list = observers.get(key);
        if (list == null) {
            list = new ArrayList<>();
            observers.put(key, list);
        }
        list.add(observer);
    }

    public synchronized void removeObserver(StateObserver observer, String key) {
        List<StateObserver> list = observers.get(key);
        if (list != null) {
            // Removes only the first matching entry.
            list.remove(observer);
        }
    }

    public synchronized void willChangeValueForKey(String key, Object oldValue) {
        oldValues.put(key, oldValue);
    }

    /**
     * Observers are called outside the lock, on a copy of the list, so they may remove
     * themselves.
     */
    public void didChangeValueForKey(String key, Object newValue) {
        List<StateObserver> list;
        Map<String, Object> params = new HashMap<>();
        synchronized (this) {
            list = observers.get(key) == null ? new ArrayList<>() : new ArrayList<>(observers.get(key));
            // Taking the old value out pairs each willChangeValueForKey with one
            // didChangeValueForKey; with no prior record the old value is null.
            params.put("ValueChangeOldKey", oldValues.remove(key));
        }
        params.put("ValueChangeNewKey", newValue);
        for (StateObserver observer : list) {
            observer.onChange(key, this, params);
        }
    }
}
