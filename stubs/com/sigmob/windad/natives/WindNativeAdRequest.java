// Stand-in for Sigmob's WindNativeAdRequest (outside ad SDK, not rebuilt): holds the placement id.
package com.sigmob.windad.natives;

import java.util.Map;

public class WindNativeAdRequest {
    final String placementId;

    public WindNativeAdRequest(String placementId, String userId, Map<String, Object> options) {
        this.placementId = placementId;
    }
}
