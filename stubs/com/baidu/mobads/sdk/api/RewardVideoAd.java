// Stand-in for Baidu's RewardVideoAd (outside ad SDK, not rebuilt): load reports a downloaded video on the main thread; show reports show, completion, reward and close.
package com.baidu.mobads.sdk.api;

import android.content.Context;

import standin.OneShotAd;

public class RewardVideoAd extends BaiduBidStandIn {
    private final OneShotAd ad = new OneShotAd();
    private final RewardVideoAdListener listener;

    public RewardVideoAd(Context context, String adPlaceId, RewardVideoAdListener listener) {
        this.listener = listener;
    }

    public void setUserId(String userId) {
    }

    public void setExtraInfo(String extraInfo) {
    }

    public void setBidFloor(int bidFloor) {
        this.bidFloor = bidFloor;
    }

    public void load() {
        ad.load(() -> {
            listener.onAdLoaded();
            listener.onVideoDownloadSuccess();
        });
    }

    public boolean isReady() {
        return ad.isReady();
    }

    public void show() {
        // Every callback fires at once here, while Baidu's ad reports completion and reward only
        // after the video plays.
        ad.show(() -> {
            listener.onAdShow();
            listener.playCompletion();
            listener.onRewardVerify(true);
            listener.onAdClose(1f);
        });
    }

    public interface RewardVideoAdListener {
        void onAdShow();

        void onAdClick();

        void onAdClose(float playScale);

        void onAdFailed(String msg);

        void onAdLoaded();

        void onVideoDownloadSuccess();

        void onVideoDownloadFailed();

        void playCompletion();

        void onAdSkip(float playScale);

        void onRewardVerify(boolean rewardVerify);
    }
}
