/*
 * Creates FunLink reward video adapters for bidding or direct loading. A new RewardVideoAdapter
 * takes the param map as reward parameters, plus the mute flag and the root activity. It then gets
 * its shared fields from the base class and is started last.
 */
package com.seldenix.union.ad.ad.funlink;

import com.seldenix.adapter3.RewardVideoAdapter;
import com.seldenix.ad2.AbstractAdapter;
import com.seldenix.ad2.AdStrategyItem;
import com.seldenix.ad2.BiddingAd;
import com.seldenix.common.AdError2;
import com.seldenix.common.Callback2;
import com.seldenix.common.PriceCallback;

import java.util.Map;

public class SAFunLinkRewardSlotDelegate extends AbstractAdapter{

    public SAFunLinkRewardSlotDelegate(String name){
        super(name);
    }

    /**
     * The value under "sa_ad_video_muted" is cast to Boolean. A value of another type throws
     * ClassCastException here, before the adapter is filled or started.
     */
    @Override
    public Object createBidAd(AdStrategyItem strategyItem, Map<String,Object> param, long timeoutMills, PriceCallback<Float, BiddingAd> biddingCallback, Callback2<BiddingAd> successCallback, Callback2<AdError2> errorCallback) {
        RewardVideoAdapter adapter = new RewardVideoAdapter();
        adapter.setRewardParams(param);
        adapter.setMuted((Boolean)param.get("sa_ad_video_muted"));
        adapter.setActivity(param.get("sa_ad_root_activity"));
        fillBidFields(adapter, strategyItem, param, timeoutMills, biddingCallback,successCallback, errorCallback);
        adapter.startBidding();
        return adapter;
    }

    @Override
    public BiddingAd createLoadAd(AdStrategyItem strategyItem, Object bidAd, Map<String,Object> param, long timeoutMills, Callback2<BiddingAd> successCallback, Callback2<BiddingAd> biddingCallback, Callback2<AdError2> errorCallback) {
        RewardVideoAdapter adapter;
        // A non-null bidAd is cast to RewardVideoAdapter and reported through successCallback
        // without a new load. The current param map is therefore not applied to it.
        if(bidAd!=null){
            adapter = (RewardVideoAdapter) bidAd;
            successCallback.onResult(adapter);
        }else{
            adapter = new RewardVideoAdapter();
            adapter.setRewardParams(param);
            adapter.setMuted((Boolean)param.get("sa_ad_video_muted"));
            adapter.setActivity(param.get("sa_ad_root_activity"));
            fillLoadFields(adapter, strategyItem, param, timeoutMills, successCallback,biddingCallback, errorCallback);
            adapter.startLoading();
        }
        return adapter;
    }

    /**
     * Same value as the other FunLink delegates.
     */
    @Override
    public long cacheTimeout() {
        return 3480000L;
    }
}
