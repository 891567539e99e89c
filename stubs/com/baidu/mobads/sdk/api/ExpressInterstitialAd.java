// Stand-in for Baidu's ExpressInterstitialAd (outside ad SDK, not rebuilt): load reports a cached ad on the main thread; show reports exposure and close.
package com.baidu.mobads.sdk.api;

import android.content.Context;

import java.util.LinkedHashMap;

import standin.OneShotAd;

public class ExpressInterstitialAd {
    private final OneShotAd ad = new OneShotAd();
    private ExpressInterstitialListener listener;
    private int bidFloor;

    public ExpressInterstitialAd(Context context, String adPlaceId) {
    }

    public void setBidFloor(int bidFloor) {
        this.bidFloor = bidFloor;
    }

    public void setLoadListener(ExpressInterstitialListener listener) {
        this.listener = listener;
    }

    public void load() {
        ad.load(() -> {
            listener.onADLoaded();
            listener.onAdCacheSuccess();
        });
    }

    public String getECPMLevel() {
        return bidFloor > 0 ? String.valueOf(bidFloor) : "";
    }

    public boolean isReady() {
        return ad.isReady();
    }

    public void show() {
        ad.show(() -> {
            listener.onADExposed();
            listener.onAdClose();
        });
    }

    public void destroy() {
        ad.discard();
    }

    public void biddingSuccess(LinkedHashMap<String, Object> result, Object listener) {
    }

    public void biddingFail(LinkedHashMap<String, Object> result, Object listener) {
    }
}
