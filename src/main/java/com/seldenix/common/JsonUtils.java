/*
 * Lenient readers for Gson objects that fall back to 0, 0f or "" when a key is missing, null or of
 * the wrong kind. Helpers also parse JSON text and compute an ad load count from a slot's strategy
 * JSON.
 */
package com.seldenix.common;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

public class JsonUtils {

    public static int getInt(JsonObject object, String key) {
        // object must be non-null, or this line throws.
        JsonElement el = object.get(key);
        if (el == null || el.isJsonNull()) {
            return 0;
        }
        // A nested object or array under the key makes getAsJsonPrimitive throw
        // IllegalStateException, which is not caught here.
        JsonPrimitive primitive = el.getAsJsonPrimitive();
        if (primitive == null) {
            return 0;
        }
        if (primitive.isNumber()) {
            // Fractional numbers are truncated, so 3.9 reads as 3. Boolean values fall through to
            // 0.
            return primitive.getAsInt();
        }
        if (primitive.isString()) {
            String val = primitive.getAsString();
            if (val == null || val.isEmpty()) {
                return 0;
            }
            try {
                // Numeric strings are accepted, so "12" gives 12, but "12.5" fails to parse and
                // gives 0.
                return Integer.parseInt(val);
            } catch (Exception e) {
                return 0;
            }
        }
        return 0;
    }

    public static float getFloat(JsonObject object, String key) {
        JsonElement el = object.get(key);
        if (el == null || el.isJsonNull()) {
            return 0f;
        }
        JsonPrimitive primitive = el.getAsJsonPrimitive();
        if (primitive == null) {
            return 0f;
        }
        if (primitive.isNumber()) {
            return primitive.getAsFloat();
        }
        if (primitive.isString()) {
            String val = primitive.getAsString();
            if (val == null || val.isEmpty()) {
                return 0f;
            }
            try {
                // Strings such as "1.5" parse, and non-numeric text gives 0f.
                return Float.parseFloat(val);
            } catch (Exception e) {
                return 0f;
            }
        }
        return 0f;
    }

    public static String getString(JsonObject object, String key) {
        JsonElement el = object.get(key);
        if (el == null || el.isJsonNull()) {
            return "";
        }
        JsonPrimitive primitive = el.getAsJsonPrimitive();
        if (primitive == null) {
            return "";
        }
        if (primitive.isString()) {
            // Numbers and booleans are not converted; they give "".
            return primitive.getAsString();
        }
        return "";
    }

    /**
     * Reads one string from a JSON object given as text, e.g. a slot's extra; "" when absent or
     * unreadable.
     */
    public static String getParam(String json, String key) {
        try {
            // Invalid JSON, JSON that is not an object, and a nested value under the key all end
            // in the catch and give "".
            return getString(JsonParser.parseString(json).getAsJsonObject(), key);
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * The number of ads to request, at least 1.
     */
    public static int getLoadCount(JsonObject data, String key) {
        // A missing key, 0 or a negative value gives 1, and 3 or "3" gives 3. A null object also
        // gives 1.
        return data == null ? 1 : Math.max(1, getInt(data, key));
    }

    /**
     * getLoadCount for the strategy of the given SDK slot.
     */
    public static int calcAdNum(String slotId, String key) {
        // A slot with no strategy gives a count of 1.
        com.seldenix.ad2.AdStrategy strategy = com.seldenix.core.AdSdkManager.getInstance().getAdSpot(slotId);
        return getLoadCount(strategy == null ? null : strategy.rawJson, key);
    }
}
