/*
 * Creates splash adapters for a custom ad network slot, for bidding or direct loading. A new
 * SplashAdapter receives only the root activity from the param map. The base class then fills its
 * shared fields, and the adapter is started.
 */
package com.seldenix.union.ad.ad.custom;

import com.seldenix.ad2.AbstractAdapter;
import com.seldenix.ad2.AdStrategyItem;
import com.seldenix.ad2.BiddingAd;
import com.seldenix.common.AdError2;
import com.seldenix.common.Callback2;
import com.seldenix.common.PriceCallback;
import com.seldenix.splash.SplashAdapter;

import java.util.Map;

public class SACustomSplashSlotDelegate  extends AbstractAdapter {
    public SACustomSplashSlotDelegate(String name){
        super(name);
    }

    /**
     * Only "sa_ad_root_activity" is read from the param map here. No container or size is set,
     * unlike the custom banner delegate.
     */
    @Override
    public Object createBidAd(AdStrategyItem strategyItem, Map<String,Object> param, long timeoutMills, PriceCallback<Float, BiddingAd> biddingCallback, Callback2<BiddingAd> successCallback, Callback2<AdError2> errorCallback) {
        SplashAdapter adapter = new SplashAdapter();
        adapter.setActivityRef(param.get("sa_ad_root_activity"));
        fillBidFields(adapter,strategyItem,param,timeoutMills,biddingCallback,successCallback,errorCallback);
        adapter.startBidding();
        return adapter;
    }

    @Override
    public BiddingAd createLoadAd(AdStrategyItem strategyItem, Object bidAd, Map<String,Object> param, long timeoutMills, Callback2<BiddingAd> successCallback, Callback2<BiddingAd> biddingCallback, Callback2<AdError2> errorCallback) {
        SplashAdapter adapter;
        // A non-null bidAd must be a SplashAdapter, or the cast throws. It is passed to
        // successCallback at once instead of loading anew.
        if(bidAd!=null){
            adapter = (SplashAdapter) bidAd;
            successCallback.onResult(adapter);
        }else{
            adapter = new SplashAdapter();
            adapter.setActivityRef(param.get("sa_ad_root_activity"));
            fillLoadFields(adapter,strategyItem,param,timeoutMills,successCallback,biddingCallback,errorCallback);
            adapter.startLoading();
        }
        return adapter;
    }

    /**
     * Matches the other custom slot delegates.
     */
    @Override
    public long cacheTimeout() {
        return 1680000L;
    }
}
