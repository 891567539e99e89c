/*
 * Loads CSJ splash ads. createBidAd always fails with FAILED. createLoadAd either reports a
 * SplashAd2 passed as bidAd straight away, or creates one, wires callbacks and timeout through
 * setupLoadAd and starts loading. Loaded ads stay cacheable for 178 minutes.
 */
package com.seldenix.union.ad.ad.csj;

import com.seldenix.ad2.AbstractAdapter;
import com.seldenix.ad2.AdStrategyItem;
import com.seldenix.ad2.BiddingAd;
import com.seldenix.ads.SplashAd2;
import com.seldenix.common.AdError2;
import com.seldenix.common.Callback2;
import com.seldenix.common.PriceCallback;

import java.util.Map;

public class SACSJSplashSlotDelegate extends AbstractAdapter {

    public SACSJSplashSlotDelegate(String platform) {
        super(platform);
    }

    @Override
    public Object createBidAd(AdStrategyItem item, Map<String, Object> map, long defaultTimeout, PriceCallback<Float, BiddingAd> priceCallback, Callback2<BiddingAd> resultCallback, Callback2<AdError2> errCallback) {
        errCallback.accept(AdError2.FAILED);
        return null;
    }

    @Override
    public BiddingAd createLoadAd(AdStrategyItem item, Object bidAd, Map<String, Object> map, long defaultTimeout, Callback2<BiddingAd> resultCallback, Callback2<BiddingAd> cacheCallback, Callback2<AdError2> errCallback) {
        SplashAd2 splash;
        // A non-null bid object is cast to SplashAd2 and handed to resultCallback without loading
        // again.
        if (bidAd != null) {
            splash = (SplashAd2) bidAd;
            resultCallback.accept(splash);
        } else {
            splash = new SplashAd2();
            // The request map reaches the splash ad only through setupLoadAd; unlike the other
            // slots, no activity or muted flag is set here.
            setupLoadAd(splash, item, map, defaultTimeout, resultCallback, cacheCallback, errCallback);
            splash.startLoading();
        }
        return splash;
    }

    @Override
    public long cacheTimeout() {
        // 178 * 60 * 1000 = 10,680,000 ms, which is 178 minutes.
        return 178 * 60 * 1000;
    }
}
