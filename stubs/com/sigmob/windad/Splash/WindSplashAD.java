// Stand-in for Sigmob's WindSplashAD (outside ad SDK, not rebuilt): load reports success on the main thread; show reports show and close.
package com.sigmob.windad.Splash;

import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;

import java.util.Map;

public class WindSplashAD {
    private final Handler main = new Handler(Looper.getMainLooper());
    private final String placementId;
    private final WindSplashADListener listener;
    private boolean ready;

    public WindSplashAD(WindSplashAdRequest request, WindSplashADListener listener) {
        this.placementId = request.placementId;
        this.listener = listener;
    }

    public void loadAd() {
        main.post(() -> {
            ready = true;
            listener.onSplashAdLoadSuccess(placementId);
        });
    }

    public String getEcpm() {
        return "";
    }

    public boolean isReady() {
        return ready;
    }

    public void show(ViewGroup container) {
        if (!ready) {
            return;
        }
        ready = false;
        main.post(() -> {
            listener.onSplashAdShow(placementId);
            listener.onSplashAdClose(placementId);
        });
    }

    public void sendWinNotificationWithInfo(Map<String, Object> info) {
    }

    public void sendLossNotificationWithInfo(Map<String, Object> info) {
    }

    public void destroy() {
        ready = false;
    }
}
