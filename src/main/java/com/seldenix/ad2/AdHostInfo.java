/*
 * Holds the AdapterRegistry key for a host, which AdHost sets to the platform id.
 */
package com.seldenix.ad2;

/**
 * Where a host's adapter is registered: its key in the AdapterRegistry.
 */
public class AdHostInfo {
    public final String adapterKey;

    public AdHostInfo(String adapterKey) {
        this.adapterKey = adapterKey;
    }

    public String getAdapterKey() {
        return adapterKey;
    }
}
