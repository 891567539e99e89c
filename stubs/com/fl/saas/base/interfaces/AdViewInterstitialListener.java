// Stand-in for the FunLink SDK's AdViewInterstitialListener (outside ad SDK, not rebuilt): the callbacks of YdInterstitial.
package com.fl.saas.base.interfaces;

import com.fl.saas.config.exception.YdError;

public interface AdViewInterstitialListener {
    void onAdReady();

    void onAdDisplay();

    void onAdClick(String url);

    void onAdClosed();

    void onAdFailed(YdError error);
}
