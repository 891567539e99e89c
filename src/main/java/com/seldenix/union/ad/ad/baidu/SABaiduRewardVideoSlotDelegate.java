/*
 * Creates Baidu rewarded-video ads for bidding or loading. Both paths build a BaiduRewardVideoAd,
 * give it the muted flag and the whole extra map as reward parameters, fill the base fields and
 * then start it. On the load path, a non-null cached ad is returned through onSuccess without
 * being started again.
 */
package com.seldenix.union.ad.ad.baidu;

import com.seldenix.ad2.AbstractAdapter;
import com.seldenix.ad2.AdStrategyItem;
import com.seldenix.ad2.BiddingAd;
import com.seldenix.baidu.BaiduRewardVideoAd;
import com.seldenix.common.AdError2;
import com.seldenix.common.Callback2;
import com.seldenix.common.PriceCallback;

import java.util.Map;

public class SABaiduRewardVideoSlotDelegate extends AbstractAdapter {
    public SABaiduRewardVideoSlotDelegate(String sdkName) {
        super(sdkName);
    }

    @Override
    public Object createBidAd(AdStrategyItem strategy, Map<String, Object> extra, long timeoutInMills, PriceCallback<Float, BiddingAd> biddingCallback, Callback2<BiddingAd> onSelectedCallback, Callback2<AdError2> onErrorCallback) {
        BiddingAd ad = new BaiduRewardVideoAd();

        BaiduRewardVideoAd ad2 = (BaiduRewardVideoAd) ad;
        // The muted flag is read from extra. A missing key casts to null.
        ad2.setMuted((Boolean) extra.get("sa_ad_video_muted"));
        // The whole extra map is passed as reward parameters, so any reward-related keys the
        // caller put there reach the ad.
        ad2.setRewardParams(extra);
        fillBidFields(ad, strategy, extra, timeoutInMills, biddingCallback, onSelectedCallback, onErrorCallback);
        ad.startBidding();
        return ad;
    }

    @Override
    public BiddingAd createLoadAd(AdStrategyItem strategy, Object cacheAd, Map<String, Object> extra, long timeoutInMills, Callback2<BiddingAd> onSuccess, Callback2<BiddingAd> onBid, Callback2<AdError2> onError) {
        BiddingAd ad;
        if (cacheAd != null) {
            ad = (BiddingAd) cacheAd;
            onSuccess.onResult(ad);
        } else {
            ad = new BaiduRewardVideoAd();

            BaiduRewardVideoAd ad2 = (BaiduRewardVideoAd) ad;
            // The load path sets the reward parameters before the muted flag, the reverse of the
            // bid path. Both are done before fillLoadFields.
            ad2.setRewardParams(extra);
            ad2.setMuted((Boolean) extra.get("sa_ad_video_muted"));
            fillLoadFields(ad2, strategy, extra, timeoutInMills, onSuccess, onBid, onError);

            // Loading starts only after fillLoadFields, so the success, bid and error callbacks
            // are attached first.
            ad.startLoading();
        }
        return ad;
    }

    @Override
    public long cacheTimeout() {
        // 28 × 60 × 1000 = 1,680,000 ms, a 28-minute cache timeout.
        return 28 * 60 * 1000;
    }
}
