/*
 * Creates FunLink interstitial adapters for bidding or direct loading. Each new
 * InterstitialAdapter first applies the param map as extra config and binds the root activity. It
 * then receives its shared fields from the base class and is started.
 */
package com.seldenix.union.ad.ad.funlink;

import com.seldenix.adapter3.InterstitialAdapter;
import com.seldenix.ad2.AbstractAdapter;
import com.seldenix.ad2.AdStrategyItem;
import com.seldenix.ad2.BiddingAd;
import com.seldenix.common.AdError2;
import com.seldenix.common.Callback2;
import com.seldenix.common.PriceCallback;

import java.util.Map;

public class SAFunLinkInterstitialSlotDelegate extends  AbstractAdapter{

    public SAFunLinkInterstitialSlotDelegate(String name){
        super(name);
    }

    /**
     * startBidding is the last call, so the extra config and activity are already on the adapter
     * when bidding begins. The returned object is what createLoadAd later casts from bidAd.
     */
    @Override
    public Object createBidAd(AdStrategyItem strategyItem, Map<String,Object> param, long timeoutMills, PriceCallback<Float, BiddingAd> biddingCallback, Callback2<BiddingAd> successCallback, Callback2<AdError2> errorCallback) {
        InterstitialAdapter adapter = new InterstitialAdapter();
        adapter.applyExtraConfig(param);
        adapter.bindActivityRef(param.get("sa_ad_root_activity"));
        fillBidFields(adapter, strategyItem, param, timeoutMills, biddingCallback,successCallback, errorCallback);
        adapter.startBidding();
        return adapter;
    }

    @Override
    public BiddingAd createLoadAd(AdStrategyItem strategyItem, Object bidAd, Map<String,Object> param, long timeoutMills, Callback2<BiddingAd> successCallback, Callback2<BiddingAd> biddingCallback, Callback2<AdError2> errorCallback) {
        InterstitialAdapter adapter;
        // A reused bid adapter skips applyExtraConfig and bindActivityRef, so it keeps the values
        // set during bidding.
        if(bidAd!=null){
            adapter = (InterstitialAdapter) bidAd;
            successCallback.onResult(adapter);
        }else {
            adapter = new InterstitialAdapter();
            adapter.applyExtraConfig(param);
            adapter.bindActivityRef(param.get("sa_ad_root_activity"));
            fillLoadFields(adapter, strategyItem, param, timeoutMills, successCallback,biddingCallback, errorCallback);
            adapter.startLoading();
        }
        return adapter;
    }

    /**
     * Shared by all three FunLink delegates. It is larger than the 1680000 used by the custom
     * ones.
     */
    @Override
    public long cacheTimeout() {
        return 3480000L;
    }
}
