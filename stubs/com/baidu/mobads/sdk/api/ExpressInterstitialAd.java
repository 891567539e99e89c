// Stand-in for Baidu's ExpressInterstitialAd (outside ad SDK, not rebuilt): load reports a cached ad on the main thread; show reports exposure and close.
package com.baidu.mobads.sdk.api;

import android.content.Context;

import standin.OneShotAd;

public class ExpressInterstitialAd extends BaiduBidStandIn {
    private final OneShotAd ad = new OneShotAd();
    private ExpressInterstitialListener listener;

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
}
