// Stand-in for Beizi's RewardedVideoAdListener (outside ad SDK, not rebuilt): the callbacks of RewardedVideoAd.
package com.beizi.fusion;

public interface RewardedVideoAdListener {
    void onRewarded();

    void onRewardedVideoAdLoaded();

    void onRewardedVideoAdShown();

    void onRewardedVideoClick();

    void onRewardedVideoComplete();

    void onRewardedVideoAdClosed();

    void onRewardedVideoAdFailedToLoad(int code);
}
