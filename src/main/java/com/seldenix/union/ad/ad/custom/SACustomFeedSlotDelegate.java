/*
 * Adapter for a custom network's feed slots that fails every bid and load with UNSUPPORTED and
 * returns no ad. The error is reported synchronously, before the method returns null, so callers
 * receive the error callback first and must not expect success or bidding callbacks.
 */
package com.seldenix.union.ad.ad.custom;

import com.seldenix.ad2.AbstractAdapter;
import com.seldenix.ad2.AdStrategyItem;
import com.seldenix.ad2.BiddingAd;
import com.seldenix.common.AdError2;
import com.seldenix.common.Callback2;
import com.seldenix.common.PriceCallback;

import java.util.Map;

/**
 * Feed slots of a custom network. The custom network API has an adaptor for splash ads only, so
 * every bid and load ends in UNSUPPORTED and no ad is made.
 */
public class SACustomFeedSlotDelegate extends AbstractAdapter {

    public SACustomFeedSlotDelegate(String name) {
        super(name);
    }

    @Override
    public Object createBidAd(AdStrategyItem strategyItem, Map<String, Object> param, long timeoutMills, PriceCallback<Float, BiddingAd> biddingCallback, Callback2<BiddingAd> successCallback, Callback2<AdError2> errorCallback) {
        errorCallback.onResult(AdError2.UNSUPPORTED);
        return null;
    }

    @Override
    public BiddingAd createLoadAd(AdStrategyItem strategyItem, Object bidAd, Map<String, Object> param, long timeoutMills, Callback2<BiddingAd> successCallback, Callback2<BiddingAd> biddingCallback, Callback2<AdError2> errorCallback) {
        errorCallback.onResult(AdError2.UNSUPPORTED);
        return null;
    }

    @Override
    public long cacheTimeout() {
        // Cached ads time out after 1,680,000 ms, which is 28 minutes.
        return 1680000L;
    }
}
