/*
 * Keeps a process-wide registry of ad platform adapters keyed by string. The constructor walks
 * every entry of AdPlatform.platformIds and registers, as non-custom, each one whose host factory
 * reports itself available. Registering a key records its platform, builds its host delegate by
 * reflection under a fixed package prefix and, when the platform has slot delegate names, one
 * delegate per slot type. registerConfig adds custom entries through the same path. Lookups return
 * null for null arguments, unknown keys or classes that failed to construct.
 */
package com.seldenix.adapter2;

import com.seldenix.ad2.AdHostDelegate;
import com.seldenix.ad2.AdPlatform;
import com.seldenix.ad2.AdSdk;
import com.seldenix.ad2.AdSlotType;
import com.seldenix.ad2.AdapterConfig;
import com.seldenix.common.ReflectionUtils;

import java.util.HashMap;
import java.util.Map;

public class AdapterRegistry {
    public static final AdapterRegistry INSTANCE = new AdapterRegistry();
    /**
     * Registration key to platform; the entry is written before any reflection, so a key whose
     * classes fail to construct still blocks later registrations under it.
     */
    public final Map<String, AdPlatform> adapterTypes;
    public final Map<String, AdSdk> adapters;
    /**
     * Per key, slot type to delegate; absent for platforms without slot delegate names, and empty
     * when every slot class failed.
     */
    public final Map<String, Map<AdSlotType, AdHostDelegate>> adapterMappings;

    public AdapterRegistry() {
        adapterTypes = new HashMap<>();
        adapters = new HashMap<>();
        adapterMappings = new HashMap<>();
        for (Map.Entry<String, AdPlatform> entry : AdPlatform.platformIds.entrySet()) {
            if (entry.getValue().getHostFactory().isAvailable()) registerAdapterType(false, entry.getKey(), entry.getValue().getPlatformTag());
        }
    }

    public static AdapterRegistry getInstance() {
        return INSTANCE;
    }

    /**
     * For custom entries constructorArg carries the config argument; otherwise the platform tag is
     * passed.
     */
    public final void registerAdapterType(boolean  custom, String key, String constructorArg) {
        // Custom entries always map to Custom whatever the key; a non-custom key that resolves to
        // Unknown, or any key already present, is ignored without notice.
        AdPlatform type = custom ? AdPlatform.Custom : AdPlatform.fromPlatformId(key);
        if (type != AdPlatform.Unknown && !adapterTypes.containsKey(key)) {
            adapterTypes.put(key, type);
            // The class name is the prefix plus the platform's delegate simple name, so a name "X"
            // yields "com.seldenix.union.ad.ad.X".
            registerAdapter(key, "com.seldenix.union.ad.ad." + AdPlatform.hostDelegateNames.get(type), constructorArg);
            Map<AdSlotType, String> adSlotMap = AdPlatform.slotDelegateNames.get(type);
            if (adSlotMap != null) {
                // A new map of qualified names is built, leaving the static
                // AdPlatform.slotDelegateNames map unaltered.
                Map<AdSlotType, String> slotDelegates = new HashMap<>();
                for (Map.Entry<AdSlotType, String> entry : adSlotMap.entrySet()) {
                    slotDelegates.put(entry.getKey(), "com.seldenix.union.ad.ad." + entry.getValue());
                }
                registerMappings(key, slotDelegates, constructorArg);
            }
        }
    }

    public final void registerAdapter(String key, String adapterClassName, String constructorArg) {
        AdSdk adapter = null;
        try {
            // Any exception from construction is discarded, so the key simply has no adapter and
            // getAdapter returns null for it.
            adapter = ReflectionUtils.newInstance(adapterClassName, constructorArg);
        } catch (Exception e) {

        }
        if (adapter != null) {
            adapters.put(key, adapter);
        }
    }

    public final void registerMappings(String key, Map<AdSlotType, String> adapterMapping, String constructorArg) {
        if (adapterMapping != null) {
            Map<AdSlotType, AdHostDelegate> mappings = new HashMap<>();
            for (Map.Entry<AdSlotType, String> entry : adapterMapping.entrySet()) {
                AdHostDelegate delegate = null;
                try {
                    delegate = ReflectionUtils.newInstance(entry.getValue(), constructorArg);
                } catch (Exception e) {
                }
                if (delegate != null) {
                    mappings.put(entry.getKey(), delegate);
                }
            }
            adapterMappings.put(key, mappings);
        }
    }

    public void registerConfig(AdapterConfig config) {
        registerAdapterType(true, config.getKey(), config.getArg());
    }

    public AdSdk getAdapter(String name) {
        if (name == null) {
            return null;
        }
        return adapters.get(name);
    }

    public AdHostDelegate getMapping(String name, AdSlotType type) {
        if (name == null || type == null) return null;
        Map<AdSlotType, AdHostDelegate> adapterMapping = adapterMappings.get(name);
        if (adapterMapping != null) {
            return adapterMapping.get(type);
        }
        return null;
    }
}
