// Stand-in for Sigmob's WindSplashAD (outside ad SDK, not rebuilt): load reports success on the main thread; show reports show and close.
package com.sigmob.windad.Splash;

import android.view.ViewGroup;

import java.util.Map;

import standin.OneShotAd;

public class WindSplashAD {
    private final OneShotAd ad = new OneShotAd();
    private final String placementId;
    private final WindSplashADListener listener;

    public WindSplashAD(WindSplashAdRequest request, WindSplashADListener listener) {
        this.placementId = request.placementId;
        this.listener = listener;
    }

    public void loadAd() {
        ad.load(() -> {
            listener.onSplashAdLoadSuccess(placementId);
        });
    }

    public String getEcpm() {
        // Always an empty string in this stub, while the SDK gives the loaded ad's price.
        return "";
    }

    public boolean isReady() {
        return ad.isReady();
    }

    public void show(ViewGroup container) {
        ad.show(() -> {
            listener.onSplashAdShow(placementId);
            listener.onSplashAdClose(placementId);
        });
    }

    public void sendWinNotificationWithInfo(Map<String, Object> info) {
    }

    public void sendLossNotificationWithInfo(Map<String, Object> info) {
    }

    public void destroy() {
        ad.discard();
    }
}
