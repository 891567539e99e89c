// Stand-in for Mintegral's MBBidNativeHandler (outside ad SDK, not rebuilt): a load by bid token answers one blank campaign on the main thread; registered views report the impression and clicks.
package com.mbridge.msdk.out;

import android.content.Context;

import java.util.Map;

public class MBBidNativeHandler extends NativeHandlerStandIn {

    public MBBidNativeHandler(Map<String, Object> properties, Context context) {
    }

    /**
     * The token is ignored here, unlike the SDK.
     */
    public void bidLoad(String token) {
        loadOneCampaign();
    }
}
