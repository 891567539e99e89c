/*
 * Loads Beizi splash ads without bidding. Bid requests get UNSUPPORTED, and each load request
 * builds a fresh SplashAdAdapter, wires its callbacks, gives it the root activity and starts
 * loading; loaded ads are cacheable for 28 minutes.
 */
package com.seldenix.union.ad.ad.beizi;

import com.seldenix.ad2.AbstractAdapter;
import com.seldenix.ad2.AdStrategyItem;
import com.seldenix.ad2.BiddingAd;
import com.seldenix.adapter4.SplashAdAdapter;
import com.seldenix.common.AdError2;
import com.seldenix.common.Callback2;
import com.seldenix.common.PriceCallback;

import java.util.Map;

public class SABeiziSplashSlotDelegate extends AbstractAdapter {

    public SABeiziSplashSlotDelegate(String platform) {
        super(platform);
    }

    @Override
    public Object createBidAd(AdStrategyItem item, Map<String, Object> map, long defaultTimeout, PriceCallback<Float, BiddingAd> priceCallback, Callback2<BiddingAd> resultCallback, Callback2<AdError2> errCallback) {
        errCallback.accept(AdError2.UNSUPPORTED);
        return null;
    }

    @Override
    public BiddingAd createLoadAd(AdStrategyItem item, Object bidAd, Map<String, Object> map, long defaultTimeout, Callback2<BiddingAd> resultCallback, Callback2<BiddingAd> cacheCallback, Callback2<AdError2> errCallback) {
        SplashAdAdapter splashAd = new SplashAdAdapter();
        // Here callbacks are wired before the activity reference is set, and both are in place
        // before startLoading.
        setupLoadAd(splashAd, item, map, defaultTimeout, resultCallback, cacheCallback, errCallback);
        splashAd.setActivityRef(map.get("sa_ad_root_activity"));
        splashAd.startLoading();
        return splashAd;
    }

    @Override
    public long cacheTimeout() {
        // 28 minutes expressed in milliseconds, which is 1,680,000.
        return 28 * 60 * 1000;
    }

}
