// Stand-in for the FunLink SDK's ConfigHelper (outside ad SDK, not rebuilt): makes an ad place for the given id that keeps its source JSON; the SDK's config parsing is not rebuilt.
package com.fl.saas.base.rest;

import com.fl.saas.common.saas.bean.AdPlace;

import org.json.JSONObject;

public class ConfigHelper {
    private static final ConfigHelper INSTANCE = new ConfigHelper();

    public static ConfigHelper getInstance() {
        return INSTANCE;
    }

    public AdPlace handleData(JSONObject json, String groupId, String placeId) {
        AdPlace place = new AdPlace();
        place.place_id = placeId;
        place.setSourceStr(json.toString());
        return place;
    }
}
