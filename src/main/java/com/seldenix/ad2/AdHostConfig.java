/*
 * Wraps a host's "config" JSON and reads single values from it by key.
 */
package com.seldenix.ad2;

import com.seldenix.common.JsonUtils;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * The "config" object of a host entry, e.g. a network's app key, or for a custom network the
 * class of its init adaptor and an extra text.
 */
public class AdHostConfig {
    public final JsonObject json;

    public AdHostConfig(JsonObject json) {
        // A null object becomes an empty one, so every getter works on a host without "config".
        this.json = json == null ? new JsonObject() : json;
    }

    public JsonElement get(String key) {
        // Returns null when the key is absent.
        return json.get(key);
    }

    public String getAdaptorClassName() {
        return JsonUtils.getString(json, "adaptorClassName");
    }

    public String getExtra() {
        return JsonUtils.getString(json, "extra");
    }
}
