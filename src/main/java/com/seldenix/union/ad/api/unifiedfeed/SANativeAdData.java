/*
 * Wraps a NativeFeedAd and sets its listener in the constructor. Only sa_nativeAdDidShow acts: it
 * runs showCallback on each show when one is set, and show failure, exposure and click are
 * ignored. direct is kept as passed, and destroy forwards to onDestroy.
 */
package com.seldenix.union.ad.api.unifiedfeed;

import com.seldenix.ad3.NativeFeedAd;
import com.seldenix.common.AdError2;

/**
 * A self-rendered feed ad handed to the app. Its first show runs the show callback.
 */
public class SANativeAdData {
    public final NativeFeedAd nativeFeedAd;
    public final boolean direct;
    public Runnable showCallback;

    public SANativeAdData(NativeFeedAd nativeFeedAd, boolean direct) {
        this.nativeFeedAd = nativeFeedAd;
        this.direct = direct;
        nativeFeedAd.setListener(new NativeFeedAd.NativeFeedAdListener() {
            @Override
            public void sa_nativeAdShowFail(AdError2 error) {
            }

            @Override
            public void sa_nativeAdDidShow() {
                // Null until setShowCallback runs, so a show before that runs nothing.
                if (showCallback != null) {
                    showCallback.run();
                }
            }

            @Override
            public void sa_nativeAdDidExposure() {
            }

            @Override
            public void sa_nativeAdDidClick() {
            }
        });
    }

    public void setShowCallback(Runnable showCallback) {
        this.showCallback = showCallback;
    }

    public void destroy() {
        nativeFeedAd.onDestroy();
    }
}
