// Stand-in for Beizi's NativeAdListener (outside ad SDK, not rebuilt): the callbacks of NativeAd.
package com.beizi.fusion;

import android.view.View;

public interface NativeAdListener {
    void onAdLoaded(View view);

    void onAdFailed(int code);

    void onAdClosed(View view);

    void onAdClosed();

    void onAdShown();

    void onAdClick();
}
