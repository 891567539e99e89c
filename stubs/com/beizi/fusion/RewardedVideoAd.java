// Stand-in for Beizi's RewardedVideoAd (outside ad SDK, not rebuilt): load reports loaded on the main thread; show reports shown, completion, reward and close.
package com.beizi.fusion;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class RewardedVideoAd {
    private final Handler main = new Handler(Looper.getMainLooper());
    private final RewardedVideoAdListener listener;
    private boolean loaded;

    public RewardedVideoAd(Context context, String adUnitId, RewardedVideoAdListener listener, long timeout, int type) {
        this.listener = listener;
    }

    public void loadAd() {
        main.post(() -> {
            loaded = true;
            listener.onRewardedVideoAdLoaded();
        });
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void showAd(Activity activity) {
        if (!loaded) {
            return;
        }
        loaded = false;
        main.post(() -> {
            listener.onRewardedVideoAdShown();
            listener.onRewardedVideoComplete();
            listener.onRewarded();
            listener.onRewardedVideoAdClosed();
        });
    }
}
