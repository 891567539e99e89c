/*
 * Base for JSON-configured actions: the target is the config's "target" string, or empty when it
 * is absent, and isReady needs a non-null config and a non-empty target.
 */
package com.seldenix.action;

import org.json.JSONObject;

public abstract class BaseAction implements Action {
    private final JSONObject config;

    public BaseAction(JSONObject config) {
        this.config = config;
    }

    @Override
    public String getTarget() {
        return config.optString("target", "");
    }

    public JSONObject getConfig() {
        return config;
    }

    @Override
    public boolean isReady() {
        return config != null && !getTarget().isEmpty();
    }
}
