/*
 * Supplies Sigmob rewarded video ads for bidding and loading, using a SigmobRewardVideoAd in both
 * cases. The ad is configured with the reward parameters and muted flag from extras, given the
 * shared bid or load fields, and then started. A preloaded ad handed to createLoadAd is reported
 * complete and returned instead.
 */
package com.seldenix.union.ad.ad.sigmob;

import com.seldenix.ad2.AbstractAdapter;
import com.seldenix.ad2.AdStrategyItem;
import com.seldenix.ad2.BiddingAd;
import com.seldenix.common.AdError2;
import com.seldenix.common.Callback2;
import com.seldenix.common.PriceCallback;
import com.seldenix.sigmob.SigmobRewardVideoAd;

import java.util.Map;

public class SASigmobRewardVideoSlotDelegate extends AbstractAdapter {

    public SASigmobRewardVideoSlotDelegate(String name) {
        super(name);
    }

    @Override
    public Object createBidAd(AdStrategyItem strategyItem, Map<String, Object> extras, long timeoutMills, PriceCallback<Float, BiddingAd> priceCallback, Callback2<BiddingAd> onAdComplete, Callback2<AdError2> onAdFail) {
        SigmobRewardVideoAd rewardedAd = new SigmobRewardVideoAd();
        // Reward parameters are taken from the same extras map that supplies the muted flag.
        rewardedAd.setRewardParams(extras);
        // Reads the muted flag; a missing key throws NullPointerException.
        rewardedAd.setMuted(((Boolean) extras.get("sa_ad_video_muted")).booleanValue());
        fillBidFields(rewardedAd, strategyItem, extras, timeoutMills, priceCallback, onAdComplete, onAdFail);
        // Bidding starts only after the bid fields and callbacks are filled in.
        rewardedAd.startBidding();
        return rewardedAd;
    }

    @Override
    public long cacheTimeout() {
        // 3,480,000 ms, or 58 minutes.
        return 3480 * 1000L;
    }

    @Override
    public BiddingAd createLoadAd(AdStrategyItem strategyItem, Object preload, Map<String, Object> extras, long timeoutMills, Callback2<BiddingAd> onAdComplete, Callback2<BiddingAd> onAdBackupComplete, Callback2<AdError2> onAdFail) {
        SigmobRewardVideoAd rewardedAd;
        // A non-null preload must be a SigmobRewardVideoAd, such as one returned from createBidAd.
        // Any other type throws ClassCastException.
        if (preload != null) {
            rewardedAd = (SigmobRewardVideoAd) preload;
            onAdComplete.onResult(rewardedAd);
        } else {
            rewardedAd = new SigmobRewardVideoAd();
            rewardedAd.setRewardParams(extras);
            // This branch has the same configuration as the bid path, but is wired with the load
            // callbacks including onAdBackupComplete.
            rewardedAd.setMuted(((Boolean) extras.get("sa_ad_video_muted")).booleanValue());
            fillLoadFields(rewardedAd, strategyItem, extras, timeoutMills, onAdComplete, onAdBackupComplete, onAdFail);
            rewardedAd.startLoading();
        }

        return rewardedAd;
    }
}
