/*
 * Creates YouTui rewarded video ads through RewardVideoAd2, either for bidding or for loading. A
 * new ad receives the whole input map as reward parameters, then its bid or load fields, the mute
 * flag and the root activity, and is started last. On the load path, a supplied cached ad is
 * reported through success and returned without any of these steps.
 */
package com.seldenix.union.ad.ad.youtui;

import com.seldenix.ad2.AbstractAdapter;
import com.seldenix.ad2.AdStrategyItem;
import com.seldenix.ad2.BiddingAd;
import com.seldenix.adapter.RewardVideoAd2;
import com.seldenix.common.AdError2;
import com.seldenix.common.Callback2;
import com.seldenix.common.PriceCallback;

import java.util.Map;

public class SAYoutuiRewardVideoSlotDelegate extends AbstractAdapter {
    public SAYoutuiRewardVideoSlotDelegate(String name) {
        super(name);
    }

    @Override
    public Object createBidAd(AdStrategyItem pairItem, Map<String, Object> inputParams, long bidTimeout, PriceCallback<Float, BiddingAd> priceSuccess, Callback2<BiddingAd> success, Callback2<AdError2> error) {
        RewardVideoAd2 rewardVideoAd2 = new RewardVideoAd2();
        rewardVideoAd2.setRewardParams(inputParams);
        fillBidFields(rewardVideoAd2, pairItem, inputParams, bidTimeout, priceSuccess, success, error);
        Object muted = inputParams.get("sa_ad_video_muted");
        rewardVideoAd2.setMuted((Boolean) muted);
        rewardVideoAd2.setActivityRef(inputParams.get("sa_ad_root_activity"));
        rewardVideoAd2.startBidding();
        return rewardVideoAd2;
    }

    @Override
    public BiddingAd createLoadAd(AdStrategyItem pairItem, Object cacheAd, Map<String, Object> inputParams, long loadTimeout, Callback2<BiddingAd> success, Callback2<BiddingAd> ready, Callback2<AdError2> error) {
        RewardVideoAd2 rewardVideoAd2;
        if (cacheAd != null) {
            // The cache must hold a RewardVideoAd2, or this cast throws ClassCastException.
            rewardVideoAd2 = (RewardVideoAd2) cacheAd;
            success.onResult(rewardVideoAd2);
        } else {
            rewardVideoAd2 = new RewardVideoAd2();
            rewardVideoAd2.setRewardParams(inputParams);
            fillLoadFields(rewardVideoAd2, pairItem, inputParams, loadTimeout, success, ready, error);
            Object muted = inputParams.get("sa_ad_video_muted");
            rewardVideoAd2.setMuted((Boolean) muted);
            rewardVideoAd2.setActivityRef(inputParams.get("sa_ad_root_activity"));
            rewardVideoAd2.startLoading();
        }
        return rewardVideoAd2;
    }

    /**
     * Same fixed cache lifetime as the other YouTui delegates.
     */
    @Override
    public long cacheTimeout() {
        return 3480000L;
    }

}
