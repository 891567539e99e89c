/*
 * Builds Baidu banner ads for the shared adapter framework, either for a bidding round or for a
 * direct load. Both paths create a BaiduBaseAd and let the base class attach the strategy, timeout
 * and callbacks. They then copy the container, activity reference and size out of the extra map
 * and only after that start the ad. On the load path, a non-null cached ad is handed straight to
 * onSuccess instead.
 */
package com.seldenix.union.ad.ad.baidu;

import android.view.ViewGroup;

import com.seldenix.ad2.AbstractAdapter;
import com.seldenix.ad2.AdStrategyItem;
import com.seldenix.ad2.BiddingAd;
import com.seldenix.baidu.BaiduBaseAd;
import com.seldenix.common.AdError2;
import com.seldenix.common.Callback2;
import com.seldenix.common.PriceCallback;
import com.seldenix.union.ad.api.SAAdSize;

import java.util.Map;

public class SABaiduBannerSlotDelegate extends AbstractAdapter {
    public SABaiduBannerSlotDelegate(String sdkName) {
        super(sdkName);
    }

    @Override
    public Object createBidAd(AdStrategyItem strategy, Map<String, Object> extra, long timeoutInMills, PriceCallback<Float, BiddingAd> biddingCallback, Callback2<BiddingAd> onSelectedCallback, Callback2<AdError2> onErrorCallback) {
        BiddingAd ad = new BaiduBaseAd();
        // fillBidFields runs before the setters and before startBidding, so the bid and error
        // callbacks are attached before bidding can report anything.
        fillBidFields(ad, strategy, extra, timeoutInMills, biddingCallback, onSelectedCallback, onErrorCallback);

        BaiduBaseAd ad2 = (BaiduBaseAd) ad;
        // A key missing from extra gives null here, and a value of another type throws
        // ClassCastException at the cast.
        ad2.setContainer((ViewGroup) extra.get("sa_ad_container"));
        ad2.setActivityRef(extra.get("sa_ad_root_activity"));
        ad2.setAdSize((SAAdSize) (extra.get("sa_ad_size_key")));
        ad2.startBidding();
        return ad;
    }

    @Override
    public BiddingAd createLoadAd(AdStrategyItem strategy, Object cacheAd, Map<String, Object> extra, long timeoutInMills, Callback2<BiddingAd> onSuccess, Callback2<BiddingAd> onBid, Callback2<AdError2> onError) {
        BiddingAd ad;
        // A cached ad is not configured or started again. It is only cast and reported as loaded
        // at once.
        if (cacheAd != null) {
            ad = (BiddingAd) cacheAd;
            onSuccess.onResult(ad);
        } else {
            ad = new BaiduBaseAd();
            fillLoadFields(ad, strategy, extra, timeoutInMills, onSuccess, onBid, onError);

            BaiduBaseAd ad2 = (BaiduBaseAd) ad;
            ad2.setContainer((ViewGroup) extra.get("sa_ad_container"));
            ad2.setActivityRef(extra.get("sa_ad_root_activity"));
            ad2.setAdSize((SAAdSize) (extra.get("sa_ad_size_key")));
            ad2.startLoading();
        }
        return ad;
    }

    @Override
    public long cacheTimeout() {
        // 28 × 60 × 1000 = 1,680,000 ms, so the adapter reports a 28-minute cache timeout.
        return 28 * 60 * 1000;
    }
}
