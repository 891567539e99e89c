// Stand-in for Baidu's SplashInteractionListener (outside ad SDK, not rebuilt): the callbacks of SplashAd.
package com.baidu.mobads.sdk.api;

public interface SplashInteractionListener {
    void onADLoaded();

    void onLpClosed();

    void onAdPresent();

    void onAdExposed();

    void onAdDismissed();

    void onAdSkip();

    void onAdClick();

    void onAdCacheSuccess();

    void onAdCacheFailed();

    void onAdFailed(String msg);
}
