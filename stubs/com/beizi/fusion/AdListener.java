// Stand-in for Beizi's AdListener (outside ad SDK, not rebuilt): the callbacks of SplashAd.
package com.beizi.fusion;

public interface AdListener {
    void onAdLoaded();

    void onAdShown();

    void onAdFailedToLoad(int code);

    void onAdClosed();

    void onAdTick(long millisUntilFinished);

    void onAdClicked();
}
