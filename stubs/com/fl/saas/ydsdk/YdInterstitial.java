// Stand-in for the FunLink SDK's YdInterstitial (outside ad SDK, not rebuilt): a request reports ready on the main thread; show reports display and close.
package com.fl.saas.ydsdk;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.fl.saas.base.interfaces.AdViewInterstitialListener;

public class YdInterstitial {
    private final Handler main = new Handler(Looper.getMainLooper());
    private final AdViewInterstitialListener listener;
    private boolean ready;

    private YdInterstitial(AdViewInterstitialListener listener) {
        this.listener = listener;
    }

    public void requestInterstitial() {
        main.post(() -> {
            ready = true;
            listener.onAdReady();
        });
    }

    public int getECPM() {
        return 0;
    }

    public boolean isReady() {
        return ready;
    }

    public void show(Activity activity) {
        show();
    }

    public void show() {
        if (!ready) {
            return;
        }
        ready = false;
        main.post(() -> {
            listener.onAdDisplay();
            listener.onAdClosed();
        });
    }

    public void destroy() {
        ready = false;
    }

    public void biddingResultUpload(boolean win, int price, int reason) {
    }

    public static class Builder {
        private AdViewInterstitialListener listener;

        public Builder(Context context) {
        }

        public Builder setKey(String key) {
            return this;
        }

        public Builder setInterstitialListener(AdViewInterstitialListener listener) {
            this.listener = listener;
            return this;
        }

        public YdInterstitial build() {
            return new YdInterstitial(listener);
        }
    }
}
