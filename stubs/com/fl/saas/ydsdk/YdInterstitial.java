// Stand-in for the FunLink SDK's YdInterstitial (outside ad SDK, not rebuilt): a request reports ready on the main thread; show reports display and close.
package com.fl.saas.ydsdk;

import android.app.Activity;
import android.content.Context;

import com.fl.saas.base.interfaces.AdViewInterstitialListener;

import standin.OneShotAd;

public class YdInterstitial {
    private final OneShotAd ad = new OneShotAd();
    private final AdViewInterstitialListener listener;

    private YdInterstitial(AdViewInterstitialListener listener) {
        this.listener = listener;
    }

    public void requestInterstitial() {
        ad.load(() -> {
            listener.onAdReady();
        });
    }

    public int getECPM() {
        // Always 0 here; the real SDK gives the loaded ad's price.
        return 0;
    }

    public boolean isReady() {
        return ad.isReady();
    }

    public void show(Activity activity) {
        show();
    }

    public void show() {
        // Display and close come at once here; the real ad waits for the user.
        ad.show(() -> {
            listener.onAdDisplay();
            listener.onAdClosed();
        });
    }

    public void destroy() {
        ad.discard();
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
