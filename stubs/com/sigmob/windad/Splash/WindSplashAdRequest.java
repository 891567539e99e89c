// Stand-in for Sigmob's WindSplashAdRequest (outside ad SDK, not rebuilt): holds the placement id.
package com.sigmob.windad.Splash;

import java.util.Map;

public class WindSplashAdRequest {
    final String placementId;

    public WindSplashAdRequest(String placementId, String userId, Map<String, Object> options) {
        this.placementId = placementId;
    }
}
