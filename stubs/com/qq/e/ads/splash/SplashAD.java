// Stand-in for GDT's SplashAD (outside ad SDK, not rebuilt): a fetch reports a loaded ad on the main thread; show reports present, exposure and dismiss.
package com.qq.e.ads.splash;

import android.content.Context;
import android.view.ViewGroup;

import java.util.Map;

import standin.OneShotAd;

public class SplashAD {
    private final OneShotAd ad = new OneShotAd();
    private final SplashADListener listener;

    public SplashAD(Context context, String posId, SplashADListener listener, int fetchDelay) {
        this.listener = listener;
    }

    public void fetchAdOnly() {
        ad.load(() -> {
            // The expire timestamp is always 0 in this stub, while the SDK gives the time at which
            // the loaded ad stops being valid.
            listener.onADLoaded(0L);
        });
    }

    public void fetchFullScreenAdOnly() {
        fetchAdOnly();
    }

    public int getECPM() {
        return 0;
    }

    public boolean isValid() {
        return ad.isReady();
    }

    public void showAd(ViewGroup container) {
        ad.show(() -> {
            listener.onADPresent();
            listener.onADExposure();
            listener.onADDismissed();
        });
    }

    public void showFullScreenAd(ViewGroup container) {
        showAd(container);
    }

    public void sendWinNotification(Map<String, Object> params) {
    }

    public void sendLossNotification(Map<String, Object> params) {
    }
}
