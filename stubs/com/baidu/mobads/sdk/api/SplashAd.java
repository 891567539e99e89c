// Stand-in for Baidu's SplashAd (outside ad SDK, not rebuilt): load reports a cached ad on the main thread; show reports present, exposure and dismiss.
package com.baidu.mobads.sdk.api;

import android.content.Context;
import android.view.ViewGroup;

import standin.OneShotAd;

public class SplashAd extends BaiduBidStandIn {
    private final OneShotAd ad = new OneShotAd();
    private final SplashInteractionListener listener;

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
}
