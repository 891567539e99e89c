// Stand-in for the FunLink SDK's YdVideo (outside ad SDK, not rebuilt): a request reports a prepared video on the main thread; show reports show, completion, reward and close.
package com.fl.saas.ydsdk;

import android.content.Context;

import com.fl.saas.base.interfaces.AdViewVideoCheckListener;
import com.fl.saas.base.interfaces.AdViewVideoListener;

import standin.OneShotAd;

public class YdVideo {
    private final OneShotAd ad = new OneShotAd();
    private final AdViewVideoListener listener;

    private YdVideo(AdViewVideoListener listener) {
        this.listener = listener;
    }

    public void requestRewardVideo() {
        ad.load(() -> {
            listener.onVideoPrepared();
        });
    }

    public int getECPM() {
        // Always 0 here; the real SDK gives the loaded ad's price.
        return 0;
    }

    public boolean isReady() {
        return ad.isReady();
    }

    public void show() {
        // Show through close come at once here, with a reward of 0; the real video plays first.
        ad.show(() -> {
            listener.onAdShow();
            listener.onVideoCompleted();
            listener.onVideoReward(0);
            listener.onAdClose();
        });
    }

    public static class Builder {
        private AdViewVideoListener listener;

        public Builder(Context context) {
        }

        public Builder setKey(String key) {
            return this;
        }

        public Builder setUserId(String userId) {
            return this;
        }

        public Builder setCustomData(String customData) {
            return this;
        }

        public Builder setAdViewVideoCheckListener(AdViewVideoCheckListener listener) {
            return this;
        }

        public Builder setVideoListener(AdViewVideoListener listener) {
            this.listener = listener;
            return this;
        }

        public YdVideo build() {
            return new YdVideo(listener);
        }
    }
}
