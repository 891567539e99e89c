// Stand-in for Baidu's SplashAd (outside ad SDK, not rebuilt): load reports a cached ad on the main thread; show reports present, exposure and dismiss.
package com.baidu.mobads.sdk.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;

import java.util.LinkedHashMap;

public class SplashAd {
    private final Handler main = new Handler(Looper.getMainLooper());
    private final SplashInteractionListener listener;
    private int bidFloor;
    private boolean ready;

    public SplashAd(Context context, String adPlaceId, SplashInteractionListener listener) {
        this.listener = listener;
    }

    public void setBidFloor(int bidFloor) {
        this.bidFloor = bidFloor;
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

    public void show(ViewGroup container) {
        if (!ready) {
            return;
        }
        ready = false;
        main.post(() -> {
            listener.onAdPresent();
            listener.onAdExposed();
            listener.onAdDismissed();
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
