// Stand-in for Sigmob's WindRewardVideoAd (outside ad SDK, not rebuilt): load reports success on the main thread; show reports play start, play end, reward and close.
package com.sigmob.windad.rewardVideo;

import java.util.HashMap;
import java.util.Map;

import standin.OneShotAd;

public class WindRewardVideoAd {
    private final OneShotAd ad = new OneShotAd();
    private final String placementId;
    private WindRewardVideoAdListener listener;

    public WindRewardVideoAd(WindRewardAdRequest request) {
        placementId = request.placementId;
    }

    public void setWindRewardVideoAdListener(WindRewardVideoAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        ad.load(() -> {
            listener.onRewardAdPreLoadSuccess(placementId);
            listener.onRewardAdLoadSuccess(placementId);
        });
    }

    public String getEcpm() {
        return "";
    }

    public boolean isReady() {
        return ad.isReady();
    }

    public void show(HashMap<String, Object> options) {
        // The whole playback is reported at once and the reward is always granted. The SDK reports
        // these events as the video plays and as the user closes it.
        ad.show(() -> {
            listener.onRewardAdPlayStart(placementId);
            listener.onRewardAdPlayEnd(placementId);
            listener.onRewardAdRewarded(new WindRewardInfo(true), placementId);
            listener.onRewardAdClosed(placementId);
        });
    }

    public void sendWinNotificationWithInfo(Map<String, Object> info) {
    }

    public void sendLossNotificationWithInfo(Map<String, Object> info) {
    }
}
