// Stand-in for GDT's UnifiedBannerADListener (outside ad SDK, not rebuilt): the callbacks of a banner view.
package com.qq.e.ads.banner2;

import com.qq.e.comm.util.AdError;

public interface UnifiedBannerADListener {
    void onNoAD(AdError error);

    void onADReceive();

    void onADExposure();

    void onADClosed();

    void onADClicked();
}
