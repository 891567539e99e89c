// Stand-in for Kuaishou's KsRewardVideoAd (outside ad SDK, not rebuilt): show reports play start, play end, reward and dismiss on the main thread.
package com.kwad.sdk.api;

import android.app.Activity;

import com.kwad.sdk.api.model.AdExposureFailedReason;

import java.util.Map;

import standin.OneShotAd;

public class KsRewardVideoAd {
    private RewardAdInteractionListener listener;
    private final OneShotAd ad = new OneShotAd(true);

    KsRewardVideoAd() {
    }

    public int getECPM() {
        return 0;
    }

    public boolean isAdEnable() {
        return ad.isReady();
    }

    public void showRewardVideoAd(Activity activity, KsVideoPlayConfig config) {
        RewardAdInteractionListener l = listener;
        if (l == null) {
            return;
        }
        // Nothing is shown, and the activity and config are ignored; the SDK plays the video and
        // verifies the reward only once it is watched.
        ad.show(() -> {
            l.onVideoPlayStart();
            l.onVideoPlayEnd();
            l.onRewardVerify();
            l.onPageDismiss();
        });
    }

    public void setBidEcpm(long bidEcpm, long highestLossEcpm) {
    }

    public void reportAdExposureFailed(int status, AdExposureFailedReason reason) {
    }

    public void setRewardAdInteractionListener(RewardAdInteractionListener listener) {
        this.listener = listener;
    }

    public interface RewardAdInteractionListener {
        void onAdClicked();

        void onPageDismiss();

        void onVideoPlayError(int code, int extra);

        void onVideoPlayEnd();

        void onVideoSkipToEnd(long playDuration);

        void onVideoPlayStart();

        void onRewardVerify(Map<String, Object> extra);

        void onRewardVerify();

        void onExtraRewardVerify(int extraRewardType);

        void onRewardStepVerify(int taskType, int currentTaskStatus);
    }
}
