/*
 * Creates FunLink splash adapters for bidding or direct loading. A new SplashAdapter gets its
 * shared fields from the base class first, then the root activity and size, and is started last. A
 * reused bid ad is handled only through its AbstractSplashAd supertype.
 */
package com.seldenix.union.ad.ad.funlink;

import com.seldenix.adapter3.SplashAdapter;
import com.seldenix.ad2.AbstractAdapter;
import com.seldenix.ad2.AdStrategyItem;
import com.seldenix.ad2.BiddingAd;
import com.seldenix.common.AdError2;
import com.seldenix.common.Callback2;
import com.seldenix.common.PriceCallback;
import com.seldenix.splash2.AbstractSplashAd;
import com.seldenix.union.ad.api.SAAdSize;

import java.util.Map;

/**
 * FunLink splash adapter. Bidding and direct loading both use SplashAdapter, and the size is read
 * from "sa_splash_ad_size_key".
 */
public class SAFunLinkSplashSlotDelegate extends  AbstractAdapter {
    public SAFunLinkSplashSlotDelegate(String name){
        super(name);
    }

    /**
     * As in the custom banner delegate, fillBidFields runs before the activity and size setters.
     * All of these calls precede startBidding.
     */
    @Override
    public Object createBidAd(AdStrategyItem strategyItem, Map<String, Object> param, long timeoutMills, PriceCallback<Float, BiddingAd> biddingCallback, Callback2<BiddingAd> successCallback, Callback2<AdError2> errorCallback) {
        SplashAdapter adapter = new SplashAdapter();
        fillBidFields(adapter,strategyItem,param,timeoutMills,biddingCallback,successCallback,errorCallback);
        adapter.setActivityRef(param.get("sa_ad_root_activity"));
        adapter.setAdSize((SAAdSize) param.get("sa_splash_ad_size_key"));
        adapter.startBidding();
        return adapter;
    }

    /**
     * Returns AbstractSplashAd, the type of the cached bid ad.
     */
    @Override
    public BiddingAd createLoadAd(AdStrategyItem strategyItem, Object bidAd, Map<String, Object> param, long timeoutMills, Callback2<BiddingAd> successCallback, Callback2<BiddingAd> biddingCallback, Callback2<AdError2> errorCallback) {
        // Declared as AbstractSplashAd, so a bid ad of any subclass passes the cast, not only a
        // SplashAdapter. The fresh SplashAdapter built below fits the same variable.
        AbstractSplashAd adapter;
        if(bidAd!=null){
            adapter = (AbstractSplashAd) bidAd;
            successCallback.onResult(adapter);
        }else{
            // Built through the concrete SplashAdapter variable, so the setup calls use the
            // SplashAdapter type. It is assigned to adapter only after startLoading.
            SplashAdapter adapter2 = new SplashAdapter();
            fillLoadFields(adapter2,strategyItem,param,timeoutMills,successCallback,biddingCallback,errorCallback);
            adapter2.setActivityRef(param.get("sa_ad_root_activity"));
            adapter2.setAdSize((SAAdSize) param.get("sa_splash_ad_size_key"));
            adapter2.startLoading();
            adapter = adapter2;
        }
        return adapter;
    }

    @Override
    public long cacheTimeout() {
        return 3480000L;
    }
}
