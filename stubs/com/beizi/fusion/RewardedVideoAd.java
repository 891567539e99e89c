// Stand-in for Beizi's RewardedVideoAd (outside ad SDK, not rebuilt): load reports loaded on the main thread; show reports shown, completion, reward and close.
package com.beizi.fusion;

import android.app.Activity;
import android.content.Context;

import standin.OneShotAd;

public class RewardedVideoAd {
    private final OneShotAd ad = new OneShotAd();
    private final RewardedVideoAdListener listener;

    public RewardedVideoAd(Context context, String adUnitId, RewardedVideoAdListener listener, long timeout, int type) {
        this.listener = listener;
    }

    public void loadAd() {
        ad.load(() -> {
            listener.onRewardedVideoAdLoaded();
        });
    }

    public boolean isLoaded() {
        return ad.isReady();
    }

    public void showAd(Activity activity) {
        // Every callback fires at once here, while Beizi's ad rewards only after the video plays.
        ad.show(() -> {
            listener.onRewardedVideoAdShown();
            listener.onRewardedVideoComplete();
            listener.onRewarded();
            listener.onRewardedVideoAdClosed();
        });
    }
}
