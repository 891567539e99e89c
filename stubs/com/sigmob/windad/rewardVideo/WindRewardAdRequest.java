// Stand-in for Sigmob's WindRewardAdRequest (outside ad SDK, not rebuilt): holds the placement id.
package com.sigmob.windad.rewardVideo;

import java.util.Map;

public class WindRewardAdRequest {
    final String placementId;

    public WindRewardAdRequest(String placementId, String userId, Map<String, Object> options) {
        this.placementId = placementId;
    }
}
