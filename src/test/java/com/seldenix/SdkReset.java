package com.seldenix;

import com.seldenix.adapter2.AdapterRegistry;
import com.seldenix.core.AdSdkManager;
import com.seldenix.core.PreCacheManager;
import com.seldenix.init.AllianceSdk;

import java.util.HashMap;

/**
 * The ad SDK keeps its start, strategy and registered networks process-wide, and Robolectric runs
 * every test in one process: this drops them after a test, so the next one starts the SDK anew.
 */
public final class SdkReset {
    private SdkReset() {
    }

    public static void reset() {
        AllianceSdk.instance = null;
        AllianceSdk.initialized = false;
        AllianceSdk.initStarted = false;
        AllianceSdk.noNetwork = false;
        AdSdkManager manager = AdSdkManager.getInstance();
        manager.adSpots = new HashMap<>();
        manager.platformHosts = new HashMap<>();
        manager.platformIds = new HashMap<>();
        AdapterRegistry.getInstance().adapterTypes.clear();
        AdapterRegistry.getInstance().adapters.clear();
        AdapterRegistry.getInstance().adapterMappings.clear();
        PreCacheManager.getInstance().clearAll();
    }
}
