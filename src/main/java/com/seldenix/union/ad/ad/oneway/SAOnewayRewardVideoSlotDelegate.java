/*
 * Supplies Oneway rewarded video ads by loading only, and refuses bid requests at once with
 * UNSUPPORTED_BIDDING. Each load builds a RewardedAdWrapper and passes it the reward parameters,
 * activity and muted flag from extras. It then fills the shared load fields and starts loading.
 */
package com.seldenix.union.ad.ad.oneway;

import com.seldenix.ad.RewardedAdWrapper;
import com.seldenix.ad2.AbstractAdapter;
import com.seldenix.ad2.AdStrategyItem;
import com.seldenix.ad2.BiddingAd;
import com.seldenix.common.AdError2;
import com.seldenix.common.Callback2;
import com.seldenix.common.PriceCallback;

import java.util.Map;

public class SAOnewayRewardVideoSlotDelegate extends AbstractAdapter {
    public SAOnewayRewardVideoSlotDelegate(String name) {
        super(name);
    }

    @Override
    public Object createBidAd(AdStrategyItem strategyItem, Map<String, Object> extras, long timeoutMills, PriceCallback<Float, BiddingAd> priceCallback, Callback2<BiddingAd> onAdComplete, Callback2<AdError2> onAdFail) {
        // Bidding is refused before any ad exists, so the failure callback fires and null is
        // returned.
        onAdFail.onResult(AdError2.UNSUPPORTED_BIDDING);
        return null;
    }

    @Override
    public BiddingAd createLoadAd(AdStrategyItem strategyItem, Object preload, Map<String, Object> extras, long timeoutMills, Callback2<BiddingAd> onAdComplete, Callback2<BiddingAd> onAdBackupComplete, Callback2<AdError2> onAdFail) {
        // Each call builds a new wrapper; this adapter has no preload branch.
        RewardedAdWrapper rewardedAd = new RewardedAdWrapper();
        rewardedAd.setRewardParams(extras);
        rewardedAd.setActivity(extras.get("sa_ad_root_activity"));
        // Passes the "sa_ad_video_muted" flag to setMuted; a missing entry throws
        // NullPointerException when unboxed.
        rewardedAd.setMuted(((Boolean) extras.get("sa_ad_video_muted")).booleanValue());
        // fillLoadFields runs after the extras are copied onto the wrapper and before
        // startLoading.
        fillLoadFields(rewardedAd, strategyItem, extras, timeoutMills, onAdComplete, onAdBackupComplete, onAdFail);
        rewardedAd.startLoading();
        return rewardedAd;
    }

    @Override
    public long cacheTimeout() {
        // 28 * 60 * 1000L is 1,680,000 ms, or 28 minutes.
        return 28 * 60 * 1000L;
    }
}
