// Stand-in for Beizi's SplashAd (outside ad SDK, not rebuilt): load reports loaded on the main thread; show reports shown and closed.
package com.beizi.fusion;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import standin.OneShotAd;

public class SplashAd {
    private final OneShotAd ad = new OneShotAd();
    private final AdListener listener;

    public SplashAd(Context context, View skipView, String adUnitId, AdListener listener, long timeout) {
        this.listener = listener;
    }

    public void loadAd(int width, int height) {
        ad.load(() -> {
            listener.onAdLoaded();
        });
    }

    public void show(ViewGroup container) {
        ad.show(() -> {
            listener.onAdShown();
            listener.onAdClosed();
        });
    }

    public void cancel(Context context) {
        ad.discard();
    }
}
