// Stand-in for Mintegral's MBNativeHandler (outside ad SDK, not rebuilt): load answers one blank campaign on the main thread; registered views report the impression and clicks.
package com.mbridge.msdk.out;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public class MBNativeHandler extends NativeHandlerStandIn {

    public MBNativeHandler(Map<String, Object> properties, Context context) {
    }

    public static Map<String, Object> getNativeProperties(String placementId, String unitId) {
        Map<String, Object> properties = new HashMap<>();
        properties.put("placement_id", placementId);
        properties.put("unit_id", unitId);
        return properties;
    }

    /**
     * Always answers one blank campaign here, where the SDK returns the campaigns its server
     * sends.
     */
    public void load() {
        loadOneCampaign();
    }
}
