// Stand-in for Baidu's ExpressInterstitialListener (outside ad SDK, not rebuilt): the callbacks of ExpressInterstitialAd.
package com.baidu.mobads.sdk.api;

public interface ExpressInterstitialListener {
    void onAdClose();

    void onADLoaded();

    void onADExposed();

    void onADExposureFailed();

    void onAdClick();

    void onAdFailed(int code, String msg);

    void onLpClosed();

    void onAdCacheSuccess();

    void onAdCacheFailed();

    void onNoAd(int code, String msg);
}
