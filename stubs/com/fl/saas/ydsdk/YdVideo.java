// Stand-in for the FunLink SDK's YdVideo (outside ad SDK, not rebuilt): a request reports a prepared video on the main thread; show reports show, completion, reward and close.
package com.fl.saas.ydsdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.fl.saas.base.interfaces.AdViewVideoCheckListener;
import com.fl.saas.base.interfaces.AdViewVideoListener;

public class YdVideo {
    private final Handler main = new Handler(Looper.getMainLooper());
    private final AdViewVideoListener listener;
    private boolean ready;

    private YdVideo(AdViewVideoListener listener) {
        this.listener = listener;
    }

    public void requestRewardVideo() {
        main.post(() -> {
            ready = true;
            listener.onVideoPrepared();
        });
    }

    public int getECPM() {
        return 0;
    }

    public boolean isReady() {
        return ready;
    }

    public void show() {
        if (!ready) {
            return;
        }
        ready = false;
        main.post(() -> {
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
