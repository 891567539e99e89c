/*
 * Wraps one host JSON entry and derives its Partner, PlatformInfo and AdHostInfo once, all keyed
 * by "platformId". The adapter for the network is looked up live in AdapterRegistry under that id.
 * Config and params are read from the JSON each time they are asked for, and appId is the only
 * field that can change after construction.
 */
package com.seldenix.ad2;

import android.content.Context;

import com.seldenix.adapter2.AdapterRegistry;
import com.seldenix.common.JsonUtils;
import com.seldenix.common.SdkContext;
import com.google.gson.JsonObject;

/**
 * One ad network of the strategy ("platform_app_info" entry): its platform id and name, its app
 * id, and its "config" and "params" objects. The network's SDK is the adapter registered under
 * the platform id.
 */
public class AdHost {
    public final JsonObject json;
    public final Partner partner;
    public final PlatformInfo platform;
    public final AdHostInfo hostInfo;
    public String appId;

    /**
     * A missing "platformId" leaves the partner id and the adapter key holding whatever
     * JsonUtils.getString returns for a missing key.
     */
    public AdHost(JsonObject json) {
        this.json = json;
        String id = JsonUtils.getString(json, "platformId");
        this.partner = new Partner(id, JsonUtils.getString(json, "platformName"));
        this.platform = new PlatformInfo(partner.getName(), id);
        this.hostInfo = new AdHostInfo(id);
        this.appId = JsonUtils.getString(json, "appId");
    }

    /**
     * The SDK's app id stands in when the entry carries no app id of its own.
     */
    public void setAppId(String appId) {
        // Fills the id only when the entry lacks one, so an id from the JSON always wins over the
        // SDK's.
        if (this.appId == null || this.appId.isEmpty()) {
            this.appId = appId;
        }
    }

    public String getAppId() {
        return appId;
    }

    public Partner getPartner() {
        return partner;
    }

    public PlatformInfo getPlatform() {
        return platform;
    }

    public AdHostInfo getHostInfo() {
        return hostInfo;
    }

    public AdHostConfig getConfig() {
        // Builds a new wrapper on every call. A missing "config" becomes an empty object inside
        // AdHostConfig.
        return new AdHostConfig(json.getAsJsonObject("config"));
    }

    public JsonObject getParams() {
        // getAsJsonObject gives null for an absent member, which becomes an empty object here. A
        // present member is the stored object itself, so changes to it reach json.
        JsonObject params = json.getAsJsonObject("params");
        return params == null ? new JsonObject() : params;
    }

    public Context getContext() {
        return SdkContext.getInstance().getContext();
    }

    public AdSdk getSdk() {
        // Asks the registry on every call, so an adapter registered after construction is found
        // later.
        return AdapterRegistry.getInstance().getAdapter(hostInfo.getAdapterKey());
    }

    public AdSdk getSdkInfo() {
        return getSdk();
    }

    public Partner getSdkSpec() {
        return partner;
    }

    /**
     * A host is usable only when an adapter for its network is registered.
     */
    public boolean isValid() {
        // Asks the registry again each time, so validity can change as adapters are registered.
        return getSdk() != null;
    }

    @Override
    public String toString() {
        return "SAAdHost{" + partner + ", appId=" + appId + "}";
    }

    public static class Partner {
        public final String id;
        public final String name;

        public Partner(String id, String name) {
            this.id = id;
            this.name = name;
        }

        public String getId() {
            return id;
        }

        /**
         * Returns the platform id, same as getId.
         */
        public String getValue() {
            return id;
        }

        public String getName() {
            return name;
        }

        public boolean isValid() {
            // Valid when the id maps to a known platform, or when the registry lists the id as a
            // Custom network.
            return AdPlatform.fromPlatformId(id) != AdPlatform.Unknown
                    || AdapterRegistry.getInstance().adapterTypes.get(id) == AdPlatform.Custom;
        }

        @Override
        public String toString() {
            return "Partner{" + id + ", " + name + "}";
        }
    }

    /**
     * Pairs the platform name with the platform id, which is stored as definition.
     */
    public static class PlatformInfo {
        public final String name;
        public final String definition;

        public PlatformInfo(String name, String definition) {
            this.name = name;
            this.definition = definition;
        }

        public String getName() {
            return name;
        }

        /**
         * getId, getDefinition and getType all return the same platform id.
         */
        public String getId() {
            return definition;
        }

        /**
         * The platform id, e.g. "10002".
         */
        public String getDefinition() {
            return definition;
        }

        public String getType() {
            return definition;
        }
    }
}
