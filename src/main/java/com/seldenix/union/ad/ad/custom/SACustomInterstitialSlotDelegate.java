/*
 * Creates interstitial adapters for a custom ad network slot, for bidding or for direct loading.
 * Both paths build an InterstitialAdapter2 and set the mute flag, root activity and strategy item.
 * They then fill the shared fields through the base class and start the adapter last.
 */
package com.seldenix.union.ad.ad.custom;

import com.seldenix.ad2.AbstractAdapter;
import com.seldenix.ad2.AdStrategyItem;
import com.seldenix.ad2.BiddingAd;
import com.seldenix.common.AdError2;
import com.seldenix.common.Callback2;
import com.seldenix.common.PriceCallback;
import com.seldenix.splash.InterstitialAdapter2;

import java.util.Map;

public class SACustomInterstitialSlotDelegate extends AbstractAdapter {
    public SACustomInterstitialSlotDelegate(String name){
        super(name);
    }

    /**
     * The strategy item reaches the adapter through setAdInfo and again through fillBidFields. The
     * value under "sa_ad_video_muted" is cast to Boolean, so a value of another type throws
     * ClassCastException before any bidding starts.
     */
    @Override
    public Object createBidAd(AdStrategyItem strategyItem, Map<String,Object> param, long timeoutMills, PriceCallback<Float, BiddingAd> biddingCallback, Callback2<BiddingAd> successCallback, Callback2<AdError2> errorCallback) {
        InterstitialAdapter2 adapter = new InterstitialAdapter2();
        adapter.setMuted((Boolean) param.get("sa_ad_video_muted"));
        adapter.bindActivityRef(param.get("sa_ad_root_activity"));
        adapter.setAdInfo(strategyItem);
        fillBidFields(adapter, strategyItem, param, timeoutMills, biddingCallback,successCallback, errorCallback);
        adapter.startBidding();
        return adapter;
    }

    @Override
    public BiddingAd createLoadAd(AdStrategyItem strategyItem, Object bidAd, Map<String,Object> param, long timeoutMills, Callback2<BiddingAd> successCallback, Callback2<BiddingAd> biddingCallback, Callback2<AdError2> errorCallback) {
        InterstitialAdapter2 adapter;
        // A non-null bidAd is taken as the adapter from createBidAd and reported at once through
        // successCallback. There is no second load, and no settings are re-applied.
        if(bidAd!=null){
            adapter = (InterstitialAdapter2) bidAd;
            successCallback.onResult(adapter);
        }else {
            adapter = new InterstitialAdapter2();
            adapter.setMuted((Boolean) param.get("sa_ad_video_muted"));
            adapter.bindActivityRef(param.get("sa_ad_root_activity"));
            adapter.setAdInfo(strategyItem);
            fillLoadFields(adapter, strategyItem, param, timeoutMills, successCallback,biddingCallback, errorCallback);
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
