// Stand-in for Beizi's SplashAd (outside ad SDK, not rebuilt): load reports loaded on the main thread; show reports shown and closed.
package com.beizi.fusion;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

public class SplashAd {
    private final Handler main = new Handler(Looper.getMainLooper());
    private final AdListener listener;
    private boolean loaded;

    public SplashAd(Context context, View skipView, String adUnitId, AdListener listener, long timeout) {
        this.listener = listener;
    }

    public void loadAd(int width, int height) {
        main.post(() -> {
            loaded = true;
            listener.onAdLoaded();
        });
    }

    public void show(ViewGroup container) {
        if (!loaded) {
            return;
        }
        loaded = false;
        main.post(() -> {
            listener.onAdShown();
            listener.onAdClosed();
        });
    }

    public void cancel(Context context) {
        loaded = false;
    }
}
