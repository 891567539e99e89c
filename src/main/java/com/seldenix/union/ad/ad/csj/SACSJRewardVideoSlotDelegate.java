/*
 * Loads CSJ rewarded videos through RewardVideoAd2, and answers bid requests with NO_BID and a
 * null result. createLoadAd reports a RewardVideoAd2 passed as bidAd at once. Otherwise it builds
 * one, passes it the whole request map for reward parameters and the muted flag, wires it through
 * setupLoadAd and starts loading. Loaded ads stay cacheable for 178 minutes.
 */
package com.seldenix.union.ad.ad.csj;

import com.seldenix.ad2.AbstractAdapter;
import com.seldenix.ad2.AdStrategyItem;
import com.seldenix.ad2.BiddingAd;
import com.seldenix.ads.RewardVideoAd2;
import com.seldenix.common.AdError2;
import com.seldenix.common.Callback2;
import com.seldenix.common.PriceCallback;

import java.util.Map;

public class SACSJRewardVideoSlotDelegate extends AbstractAdapter {

    public SACSJRewardVideoSlotDelegate(String platform) {
        super(platform);
    }

    @Override
    public Object createBidAd(AdStrategyItem item, Map<String, Object> map, long defaultTimeout, PriceCallback<Float, BiddingAd> priceCallback, Callback2<BiddingAd> resultCallback, Callback2<AdError2> errCallback) {
        errCallback.accept(AdError2.NO_BID);
        return null;
    }

    @Override
    public BiddingAd createLoadAd(AdStrategyItem item, Object bidAd, Map<String, Object> map, long defaultTimeout, Callback2<BiddingAd> resultCallback, Callback2<BiddingAd> cacheCallback, Callback2<AdError2> errCallback) {
        RewardVideoAd2 video;
        // A supplied bid object is cast and delivered directly, with no second load.
        if (bidAd != null) {
            video = (RewardVideoAd2) bidAd;
            resultCallback.accept(video);
        } else {
            video = new RewardVideoAd2();
            // The whole request map is handed over for reward parameters. The muted entry read
            // next must be a Boolean, or unboxing throws.
            video.setRewardParams(map);
            video.setMuted((boolean) map.get("sa_ad_video_muted"));
            setupLoadAd(video, item, map, defaultTimeout, resultCallback, cacheCallback, errCallback);
            video.startLoading();
        }
        return video;
    }

    @Override
    public long cacheTimeout() {
        // 178 * 60 * 1000 = 10,680,000 ms, which is 178 minutes.
        return 178 * 60 * 1000;
    }
}
