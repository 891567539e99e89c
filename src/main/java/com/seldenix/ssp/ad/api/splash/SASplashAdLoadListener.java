package com.seldenix.ssp.ad.api.splash;

/**
 * Load outcome of a splash: the ad, a timeout, resource ready, or an error.
 */
public interface SASplashAdLoadListener {
    void onSplashAdLoad(SASplashAd ad);

    void onTimeOut();

    void onResourceLoad();

    void onError(int code, String message);
}
