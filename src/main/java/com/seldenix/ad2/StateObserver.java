/*
 * The old value recorded before the change is under "ValueChangeOldKey", or null.
 */
package com.seldenix.ad2;

import java.util.Map;

/**
 * Told when a value of an ObservableBase changes; the new value is under "ValueChangeNewKey".
 */
public interface StateObserver {
    void onChange(String key, ObservableBase observable, Map<String, Object> params);
}
