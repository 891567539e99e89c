/*
 * Wraps a JSON object and reports it as ready when no value from getRequiredValues is null. The
 * base list is empty, so a plain instance is always ready until a subclass supplies values.
 */
package com.seldenix.engine;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class ComponentData implements Checkable {
    private final JSONObject json;

    public ComponentData(JSONObject json) {
        this.json = json;
    }

    public JSONObject getJson() {
        return json;
    }

    @Override
    public boolean isReady() {
        for(Object value : getRequiredValues()) {
            if(value == null) {
                return false;
            }
        }
        return true;
    }

    public List<Object> getRequiredValues() {
        return new ArrayList<>();
    }
}
