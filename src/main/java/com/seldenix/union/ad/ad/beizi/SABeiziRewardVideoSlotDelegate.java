/*
 * Loads Beizi rewarded videos through RewardVideoAdapter. Bid requests are refused with
 * UNSUPPORTED, and each load request builds a new adapter, configures it from the request map,
 * wires it and starts it; loaded ads are cacheable for 28 minutes.
 */
package com.seldenix.union.ad.ad.beizi;

import com.seldenix.ad2.AbstractAdapter;
import com.seldenix.ad2.AdStrategyItem;
import com.seldenix.ad2.BiddingAd;
import com.seldenix.adapter4.RewardVideoAdapter;
import com.seldenix.common.AdError2;
import com.seldenix.common.Callback2;
import com.seldenix.common.PriceCallback;

import java.util.Map;

public class SABeiziRewardVideoSlotDelegate extends AbstractAdapter {

    public SABeiziRewardVideoSlotDelegate(String platform) {
        super(platform);
    }

    @Override
    public Object createBidAd(AdStrategyItem item, Map<String, Object> map, long defaultTimeout, PriceCallback<Float, BiddingAd> priceCallback, Callback2<BiddingAd> resultCallback, Callback2<AdError2> errCallback) {
        errCallback.accept(AdError2.UNSUPPORTED);
        return null;
    }

    @Override
    public BiddingAd createLoadAd(AdStrategyItem item, Object bidAd, Map<String, Object> map, long defaultTimeout, Callback2<BiddingAd> resultCallback, Callback2<BiddingAd> cacheCallback, Callback2<AdError2> errCallback) {
        RewardVideoAdapter rewardVideoAd = new RewardVideoAdapter();
        // The muted flag and root activity come from the request map. The flag must be stored
        // there as a Boolean, or the unboxing cast throws.
        rewardVideoAd.setMuted((boolean) map.get("sa_ad_video_muted"));
        rewardVideoAd.setActivityRef(map.get("sa_ad_root_activity"));
        // The shared setup attaches callbacks and timeout before startLoading is called.
        setupLoadAd(rewardVideoAd, item, map, defaultTimeout, resultCallback, cacheCallback, errCallback);
        rewardVideoAd.startLoading();
        return rewardVideoAd;
    }

    @Override
    public long cacheTimeout() {
        // 28 * 60 * 1000 = 1,680,000 ms, which is 28 minutes.
        return 28 * 60 * 1000;
    }
}
