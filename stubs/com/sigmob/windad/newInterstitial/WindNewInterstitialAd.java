// Stand-in for Sigmob's WindNewInterstitialAd (outside ad SDK, not rebuilt): load reports success on the main thread; show reports show and close.
package com.sigmob.windad.newInterstitial;

import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.Map;

public class WindNewInterstitialAd {
    private final Handler main = new Handler(Looper.getMainLooper());
    private final String placementId;
    private WindNewInterstitialAdListener listener;
    private boolean ready;

    public WindNewInterstitialAd(WindNewInterstitialAdRequest request) {
        placementId = request.placementId;
    }

    public void setWindNewInterstitialAdListener(WindNewInterstitialAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        main.post(() -> {
            ready = true;
            listener.onInterstitialAdPreLoadSuccess(placementId);
            listener.onInterstitialAdLoadSuccess(placementId);
        });
    }

    public String getEcpm() {
        return "";
    }

    public boolean isReady() {
        return ready;
    }

    public void show(HashMap<String, Object> options) {
        if (!ready) {
            return;
        }
        ready = false;
        main.post(() -> {
            listener.onInterstitialAdShow(placementId);
            listener.onInterstitialAdClosed(placementId);
        });
    }

    public void sendWinNotificationWithInfo(Map<String, Object> info) {
    }

    public void sendLossNotificationWithInfo(Map<String, Object> info) {
    }
}
