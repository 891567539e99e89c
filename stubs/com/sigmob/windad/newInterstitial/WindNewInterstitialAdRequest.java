// Stand-in for Sigmob's WindNewInterstitialAdRequest (outside ad SDK, not rebuilt): holds the placement id.
package com.sigmob.windad.newInterstitial;

import java.util.Map;

public class WindNewInterstitialAdRequest {
    final String placementId;

    public WindNewInterstitialAdRequest(String placementId, String userId, Map<String, Object> options) {
        this.placementId = placementId;
    }
}
