// Stand-in for GDT's UnifiedInterstitialADListener (outside ad SDK, not rebuilt): the callbacks of an interstitial.
package com.qq.e.ads.interstitial2;

import com.qq.e.comm.util.AdError;

public interface UnifiedInterstitialADListener {
    void onADReceive();

    void onNoAD(AdError error);

    void onADOpened();

    void onADExposure();

    void onADClicked();

    void onADClosed();
}
