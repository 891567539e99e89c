/*
 * Creates Mintegral rewarded-video adapters for bidding and loading. Each adapter is configured
 * from the payload's reward parameters and muted flag, then receives callbacks and is started.
 * When createLoadAd is given an ad from an earlier bid, it returns that ad rather than loading
 * again.
 */
package com.seldenix.union.ad.ad.mtg;

import com.seldenix.ad2.AbstractAdapter;
import com.seldenix.ad2.AdStrategyItem;
import com.seldenix.ad2.BiddingAd;
import com.seldenix.common.AdError2;
import com.seldenix.common.Callback2;
import com.seldenix.common.PriceCallback;
import com.seldenix.mbridge.adapter.RewardVideoAdapter;

import java.util.Map;

public class SAMTGRewardVideoSlotDelegate extends AbstractAdapter {

    public SAMTGRewardVideoSlotDelegate(String name) {
        super(name);
    }

    @Override
    public long cacheTimeout() {
        // 3,480,000 ms equals 58 minutes.
        return 3480000L;
    }

    @Override
    public Object createBidAd(AdStrategyItem adStrategyItem, Map<String, Object> payload, long timeout, PriceCallback<Float, BiddingAd> biddingCallback, Callback2<BiddingAd> onReady, Callback2<AdError2> onError) {
        RewardVideoAdapter baseAd = new RewardVideoAdapter();
        baseAd.setRewardParams(payload);
        // A missing muted entry makes this unboxing throw NullPointerException.
        baseAd.setMuted((boolean) payload.get("sa_ad_video_muted"));

        fillBidFields(baseAd, adStrategyItem, payload, timeout, biddingCallback, onReady, onError);
        baseAd.startBidding();
        return baseAd;
    }

    @Override
    public BiddingAd createLoadAd(AdStrategyItem adStrategyItem, Object fromBidAd, Map<String, Object> payload, long timeout, Callback2<BiddingAd> onAdLoad, Callback2<BiddingAd> onAdCached, Callback2<AdError2> onError) {
        RewardVideoAdapter baseAd;
        if (fromBidAd != null) {
            // The cast throws ClassCastException if fromBidAd is not this RewardVideoAdapter type;
            // otherwise onAdLoad fires immediately with it.
            baseAd = (RewardVideoAdapter)fromBidAd;
            onAdLoad.onResult(baseAd);
        } else {
            baseAd = new RewardVideoAdapter();
            baseAd.setRewardParams(payload);
            baseAd.setMuted((boolean) payload.get("sa_ad_video_muted"));
            fillLoadFields(baseAd, adStrategyItem, payload, timeout, onAdLoad, onAdCached, onError);
            // Loading starts only after fillLoadFields has attached the timeout and callbacks.
            baseAd.startLoading();
        }

        return baseAd;
    }
}
