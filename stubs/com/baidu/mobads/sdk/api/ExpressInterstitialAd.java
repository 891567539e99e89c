// Stand-in for Baidu's ExpressInterstitialAd (outside ad SDK, not rebuilt): load reports a cached ad on the main thread; show reports exposure and close.
package com.baidu.mobads.sdk.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.LinkedHashMap;

public class ExpressInterstitialAd {
    private final Handler main = new Handler(Looper.getMainLooper());
    private ExpressInterstitialListener listener;
    private int bidFloor;
    private boolean ready;

    public ExpressInterstitialAd(Context context, String adPlaceId) {
    }

    public void setBidFloor(int bidFloor) {
        this.bidFloor = bidFloor;
    }

    public void setLoadListener(ExpressInterstitialListener listener) {
        this.listener = listener;
    }

    public void load() {
        main.post(() -> {
            ready = true;
            listener.onADLoaded();
            listener.onAdCacheSuccess();
        });
    }

    public String getECPMLevel() {
        return bidFloor > 0 ? String.valueOf(bidFloor) : "";
    }

    public boolean isReady() {
        return ready;
    }

    public void show() {
        if (!ready) {
            return;
        }
        ready = false;
        main.post(() -> {
            listener.onADExposed();
            listener.onAdClose();
        });
    }

    public void destroy() {
        ready = false;
    }

    public void biddingSuccess(LinkedHashMap<String, Object> result, Object listener) {
    }

    public void biddingFail(LinkedHashMap<String, Object> result, Object listener) {
    }
}
