/*
 * Clears the SDK's singletons between Robolectric tests in the shared process, so that each test
 * meets an SDK that has not been started.
 */
package com.seldenix;

import com.seldenix.adapter2.AdapterRegistry;
import com.seldenix.common.KeyValueStore;
import com.seldenix.common.PrefsMigrator;
import com.seldenix.core.AdLimitManager;
import com.seldenix.core.AdSdkManager;
import com.seldenix.core.PreCacheManager;
import com.seldenix.init.AllianceSdk;

import java.util.HashMap;

/**
 * The ad SDK keeps its start, strategy, networks, show counts and store process-wide, and
 * Robolectric runs every test in one process: this drops them after a test that used the SDK, so
 * the next one starts the SDK anew.
 */
public final class SdkReset {
    private SdkReset() {
    }

    public static void reset() {
        KeyValueStore store = (KeyValueStore) PrefsMigrator.getInstance().getStore();
        // A null prefs means the store was never bound, which is taken as nothing to reset; in
        // that case every other field is left as it is.
        if (store.prefs == null) {
            return;
        }
        AdLimitManager.getInstance().recordMap.clear();
        // the store stays bound to the first test's preferences otherwise
        store.prefs = null;
        AllianceSdk.instance = null;
        AllianceSdk.initialized = false;
        AllianceSdk.initStarted = false;
        AllianceSdk.noNetwork = false;
        AdSdkManager manager = AdSdkManager.getInstance();
        // The maps are given new instances rather than cleared, so nothing that still holds an old
        // map sees it change.
        manager.cache = null;
        manager.adSpots = new HashMap<>();
        manager.platformHosts = new HashMap<>();
        manager.platformIds = new HashMap<>();
        AdapterRegistry.getInstance().adapterTypes.clear();
        AdapterRegistry.getInstance().adapters.clear();
        AdapterRegistry.getInstance().adapterMappings.clear();
        PreCacheManager.getInstance().clearAll();
    }
}
