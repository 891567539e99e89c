/*
 * Creates reward video adapters for a custom ad network slot, for bidding or direct loading. Each
 * new RewardVideoAdapter2 receives the whole param map as reward parameters, plus the mute flag.
 * It then gets its shared fields from the base class and is started.
 */
package com.seldenix.union.ad.ad.custom;

import com.seldenix.ad2.AbstractAdapter;
import com.seldenix.ad2.AdStrategyItem;
import com.seldenix.ad2.BiddingAd;
import com.seldenix.common.AdError2;
import com.seldenix.common.Callback2;
import com.seldenix.common.PriceCallback;
import com.seldenix.splash.RewardVideoAdapter2;

import java.util.Map;

public class SACustomRewardVideoSlotDelegate extends AbstractAdapter {

    public SACustomRewardVideoSlotDelegate(String name){
        super(name);
    }

    /**
     * Unlike the custom interstitial delegate, this path sets no activity reference and does not
     * call setAdInfo. The strategy item reaches the adapter only through fillBidFields.
     */
    @Override
    public Object createBidAd(AdStrategyItem strategyItem, Map<String, Object> param, long timeoutMills, PriceCallback<Float, BiddingAd> biddingCallback, Callback2<BiddingAd> successCallback, Callback2<AdError2> errorCallback) {
        RewardVideoAdapter2 adapter = new RewardVideoAdapter2();
        adapter.setRewardParams(param);
        adapter.setMuted((Boolean) param.get("sa_ad_video_muted"));
        fillBidFields(adapter,strategyItem,param,timeoutMills,biddingCallback,successCallback,errorCallback);
        adapter.startBidding();
        return adapter;
    }

    @Override
    public BiddingAd createLoadAd(AdStrategyItem strategyItem, Object bidAd, Map<String, Object> param, long timeoutMills, Callback2<BiddingAd> successCallback, Callback2<BiddingAd> biddingCallback, Callback2<AdError2> errorCallback) {
        RewardVideoAdapter2 adapter;
        // A cached bid adapter is reused as is and reported immediately. Its reward parameters and
        // mute flag are therefore the ones from the bidding call, not from this param map.
        if(bidAd!=null){
            adapter = (RewardVideoAdapter2) bidAd;
            successCallback.onResult(adapter);
        }else{
            adapter = new RewardVideoAdapter2();
            adapter.setRewardParams(param);
            adapter.setMuted((Boolean) param.get("sa_ad_video_muted"));
            fillLoadFields(adapter,strategyItem,param,timeoutMills,successCallback,biddingCallback,errorCallback);
            adapter.startLoading();
        }
        return adapter;
    }

    @Override
    public long cacheTimeout() {
        return 1680000L;
    }
}
