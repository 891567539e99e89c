// Stand-in for GDT's UnifiedInterstitialAD (outside ad SDK, not rebuilt): a load reports a received ad on the main
// thread; show reports opened, exposure and close.
package com.qq.e.ads.interstitial2;

import android.app.Activity;

import java.util.Map;

import standin.OneShotAd;

public class UnifiedInterstitialAD {
    private final OneShotAd ad = new OneShotAd();
    private final UnifiedInterstitialADListener listener;

    public UnifiedInterstitialAD(Activity activity, String posId, UnifiedInterstitialADListener listener) {
        this.listener = listener;
    }

    public void loadAD() {
        ad.load(() -> {
            listener.onADReceive();
        });
    }

    public void loadFullScreenAD() {
        loadAD();
    }

    public boolean isValid() {
        return ad.isReady();
    }

    /**
     * Fixed 0 here, where GDT reports the ad's eCPM.
     */
    public int getECPM() {
        return 0;
    }

    /**
     * Nothing is displayed here; opened, exposure and close fire together.
     */
    public void show(Activity activity) {
        ad.show(() -> {
            listener.onADOpened();
            listener.onADExposure();
            listener.onADClosed();
        });
    }

    public void showFullScreenAD(Activity activity) {
        show(activity);
    }

    public void sendWinNotification(Map<String, Object> params) {
    }

    public void sendLossNotification(Map<String, Object> params) {
    }

    public void destroy() {
        ad.discard();
    }
}
