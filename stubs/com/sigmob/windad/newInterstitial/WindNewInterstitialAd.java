// Stand-in for Sigmob's WindNewInterstitialAd (outside ad SDK, not rebuilt): load reports success on the main thread; show reports show and close.
package com.sigmob.windad.newInterstitial;

import java.util.HashMap;
import java.util.Map;

import standin.OneShotAd;

public class WindNewInterstitialAd {
    private final OneShotAd ad = new OneShotAd();
    private final String placementId;
    private WindNewInterstitialAdListener listener;

    public WindNewInterstitialAd(WindNewInterstitialAdRequest request) {
        placementId = request.placementId;
    }

    public void setWindNewInterstitialAdListener(WindNewInterstitialAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        ad.load(() -> {
            listener.onInterstitialAdPreLoadSuccess(placementId);
            listener.onInterstitialAdLoadSuccess(placementId);
        });
    }

    public String getEcpm() {
        return "";
    }

    public boolean isReady() {
        return ad.isReady();
    }

    public void show(HashMap<String, Object> options) {
        // Show and close fire back to back, and the options are ignored. The SDK reports close
        // only when the user dismisses the ad.
        ad.show(() -> {
            listener.onInterstitialAdShow(placementId);
            listener.onInterstitialAdClosed(placementId);
        });
    }

    public void sendWinNotificationWithInfo(Map<String, Object> info) {
    }

    public void sendLossNotificationWithInfo(Map<String, Object> info) {
    }
}
