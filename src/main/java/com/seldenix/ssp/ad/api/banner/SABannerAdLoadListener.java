package com.seldenix.ssp.ad.api.banner;

import android.view.View;

/**
 * Load outcome of a banner: the ad with its view, resource ready, or an error code and message.
 */
public interface SABannerAdLoadListener {
    void onBannerAdLoad(SABannerAd ad, View view);

    void onResourceLoad();

    void onError(int code, String message);
}
