/*
 * Loads CSJ interstitial video ads, and answers bid requests with NO_BID and a null bid object.
 * createLoadAd either reuses an InterstitialVideoAd given as bidAd and reports it at once, or
 * builds one from the muted flag and root activity, wires it through setupLoadAd and starts
 * loading. Loaded ads stay cacheable for 178 minutes.
 */
package com.seldenix.union.ad.ad.csj;

import com.seldenix.ad2.AbstractAdapter;
import com.seldenix.ad2.AdStrategyItem;
import com.seldenix.ad2.BiddingAd;
import com.seldenix.ads.InterstitialVideoAd;
import com.seldenix.common.AdError2;
import com.seldenix.common.Callback2;
import com.seldenix.common.PriceCallback;

import java.util.Map;

public class SACSJInterstitialSlotDelegate extends AbstractAdapter {

    public SACSJInterstitialSlotDelegate(String platform) {
        super(platform);
    }

    @Override
    public Object createBidAd(AdStrategyItem item, Map<String, Object> map, long defaultTimeout, PriceCallback<Float, BiddingAd> priceCallback, Callback2<BiddingAd> resultCallback, Callback2<AdError2> errCallback) {
        errCallback.accept(AdError2.NO_BID);
        return null;
    }

    @Override
    public BiddingAd createLoadAd(AdStrategyItem item, Object bidAd, Map<String, Object> map, long defaultTimeout, Callback2<BiddingAd> resultCallback, Callback2<BiddingAd> cacheCallback, Callback2<AdError2> errCallback) {
        InterstitialVideoAd interstitial;
        // A non-null bid object is cast and passed straight to resultCallback without loading
        // again; an object of another type would throw ClassCastException.
        if (bidAd != null) {
            interstitial = (InterstitialVideoAd) bidAd;
            resultCallback.accept(interstitial);
        } else {
            interstitial = new InterstitialVideoAd();
            // The muted entry must be a Boolean in the map, or unboxing throws.
            interstitial.setMuted((boolean) map.get("sa_ad_video_muted"));
            interstitial.bindActivityRef(map.get("sa_ad_root_activity"));
            // Callbacks and timeout are wired after the ad is configured and before startLoading.
            setupLoadAd(interstitial, item, map, defaultTimeout, resultCallback, cacheCallback, errCallback);
            interstitial.startLoading();
        }
        return interstitial;
    }

    @Override
    public long cacheTimeout() {
        // 178 * 60 * 1000 = 10,680,000 ms, which is 178 minutes.
        return 178 * 60 * 1000;
    }
}
