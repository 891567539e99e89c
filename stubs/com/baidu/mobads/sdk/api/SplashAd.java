// Stand-in for Baidu's SplashAd (outside ad SDK, not rebuilt): load reports a cached ad on the main thread; show reports present, exposure and dismiss.
package com.baidu.mobads.sdk.api;

import android.content.Context;
import android.view.ViewGroup;

import java.util.LinkedHashMap;

import standin.OneShotAd;

public class SplashAd {
    private final OneShotAd ad = new OneShotAd();
    private final SplashInteractionListener listener;
    private int bidFloor;

    public SplashAd(Context context, String adPlaceId, SplashInteractionListener listener) {
        this.listener = listener;
    }

    public void setBidFloor(int bidFloor) {
        this.bidFloor = bidFloor;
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

    public void show(ViewGroup container) {
        ad.show(() -> {
            listener.onAdPresent();
            listener.onAdExposed();
            listener.onAdDismissed();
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
