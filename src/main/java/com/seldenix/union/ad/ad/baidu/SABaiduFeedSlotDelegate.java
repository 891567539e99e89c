/*
 * Creates Baidu feed ads in four ways: a single bid, a single load, and the fat bid and fat load
 * paths that work with lists. Each path picks BaiduNativeFeedAd unless the strategy's render type
 * is Express, in which case it uses BaiduFeedAd. It then copies the activity reference, muted
 * flag, ad count and size into the ad before starting it with startBidding2 or startLoading2. Only
 * createLoadAd looks at a cached ad. The fat paths wire their callbacks and timeout by hand rather
 * than through the base-class fill methods.
 */
package com.seldenix.union.ad.ad.baidu;

import com.seldenix.ad2.AbstractAdapter;
import com.seldenix.ad2.AdExtraKey;
import com.seldenix.ad2.AdItem;
import com.seldenix.ad2.AdRenderType;
import com.seldenix.ad2.AdStrategyItem;
import com.seldenix.ad2.BiddingAd;
import com.seldenix.baidu.BaiduFeedAd;
import com.seldenix.baidu.BaiduNativeFeedAd;
import com.seldenix.common.AdError2;
import com.seldenix.common.JsonUtils;
import com.seldenix.common.Callback2;
import com.seldenix.common.PriceCallback;
import com.seldenix.ad3.BaseAd;
import com.seldenix.union.ad.api.SAAdSize;

import java.util.List;
import java.util.Map;

public class SABaiduFeedSlotDelegate extends AbstractAdapter {
    public SABaiduFeedSlotDelegate(String sdkName) {
        super(sdkName);
    }

    @Override
    public Object createBidAd(AdStrategyItem strategy, Map<String, Object> extra, long timeoutInMills, PriceCallback<Float, BiddingAd> biddingCallback, Callback2<BiddingAd> onSelectedCallback, Callback2<AdError2> onErrorCallback) {
        // Any render type other than Express, including null, selects the native-rendered ad.
        boolean isNative = strategy.getRenderType() != AdRenderType.Express;
        BiddingAd ad = isNative ? new BaiduNativeFeedAd() : new BaiduFeedAd();
        ((BaseAd) ad).setActivityRef(extra.get("sa_ad_root_activity"));
        ((BaseAd) ad).setActive((Boolean) extra.get("sa_ad_video_muted"));
        ((BaseAd) ad).setAdNum(JsonUtils.getLoadCount(strategy.getSlot().getData(), AdExtraKey.LoadCount.getKey()));
        ((BaseAd) ad).setAdSize((SAAdSize) (extra.get("sa_ad_size_key")));
        // The ad's own fields are set first. fillBidFields then attaches the strategy, timeout and
        // callbacks, and startBidding2 runs last.
        fillBidFields(ad, strategy, extra, timeoutInMills, biddingCallback, onSelectedCallback, onErrorCallback);
        ((BaseAd) ad).startBidding2();
        return ad;
    }

    @Override
    public BiddingAd createLoadAd(AdStrategyItem strategy, Object cacheAd, Map<String, Object> extra, long timeoutInMills, Callback2<BiddingAd> onSuccess, Callback2<BiddingAd> onBid, Callback2<AdError2> onError) {
        // A cached ad skips all setup and is reported through onSuccess right away. A cached
        // object that is not a BaseAd throws ClassCastException.
        if (cacheAd != null) {
            BaseAd ad = (BaseAd) cacheAd;
            onSuccess.onResult(ad);
            return ad;
        }

        boolean isNative = strategy.getRenderType() != AdRenderType.Express;
        BaseAd ad = isNative ? new BaiduNativeFeedAd() : new BaiduFeedAd();
        ad.setActivityRef(extra.get("sa_ad_root_activity"));
        // The value stored under the muted key is passed to setActive as it is. The Boolean cast
        // gives null when the key is absent.
        ad.setActive((Boolean) extra.get("sa_ad_video_muted"));
        // The number of ads to request is read by JsonUtils.getLoadCount from the slot's data
        // under the LoadCount key.
        ad.setAdNum(JsonUtils.getLoadCount(strategy.getSlot().getData(), AdExtraKey.LoadCount.getKey()));
        ad.setAdSize((SAAdSize) (extra.get("sa_ad_size_key")));
        fillLoadFields(ad, strategy, extra, timeoutInMills, onSuccess, onBid, onError);

        // The load path starts with startLoading2, matching the startBidding2 used for bids, not
        // the startLoading used by the other Baidu delegates.
        ad.startLoading2();
        return ad;
    }

    /**
     * The fat path bids for a list of ads. It sets the bid callback, timeout and error callback
     * directly instead of calling fillBidFields, so no selection callback is attached here.
     */
    @Override
    public BaseAd createFatBidAd(AdStrategyItem strategy, Map<String, Object> extra, long timeoutInMills, PriceCallback<List<Object>, List<Float>> biddingCallback, Callback2<AdError2> onErrorCallback) {
        boolean isNative = strategy.getRenderType() != AdRenderType.Express;
        BaseAd ad = isNative ? new BaiduNativeFeedAd() : new BaiduFeedAd();
        ad.setActivityRef(extra.get("sa_ad_root_activity"));
        ad.setActive((Boolean) extra.get("sa_ad_video_muted"));
        ad.setAdNum(JsonUtils.getLoadCount(strategy.getSlot().getData(), AdExtraKey.LoadCount.getKey()));
        ad.setAdSize((SAAdSize) (extra.get("sa_ad_size_key")));
        // This callback is typed with a list of objects and a list of floats, instead of the
        // single Float and BiddingAd of the single-ad bid path.
        ad.setBidCallback(biddingCallback);
        ad.setBiddingTimeout(timeoutInMills);
        ad.setBidErrorCallback(onErrorCallback);
        ad.startBidding2();
        return ad;
    }

    /**
     * The fat load path delivers a list of AdItem through the second load callback; a failure goes
     * to onError.
     */
    @Override
    public BaseAd createFatLoadAd(AdStrategyItem strategy, Map<String, Object> extra, long timeoutInMills, Callback2<List<AdItem>> onSuccess, Callback2<AdError2> onError) {
        boolean isNative = strategy.getRenderType() != AdRenderType.Express;
        BaseAd ad = isNative ? new BaiduNativeFeedAd() : new BaiduFeedAd();
        ad.setActivityRef(extra.get("sa_ad_root_activity"));
        ad.setActive((Boolean) extra.get("sa_ad_video_muted"));
        ad.setAdNum(JsonUtils.getLoadCount(strategy.getSlot().getData(), AdExtraKey.LoadCount.getKey()));
        ad.setAdSize((SAAdSize) (extra.get("sa_ad_size_key")));

        // Success on this path arrives through setLoadCallback2 as a List of AdItem. No bid
        // callback is attached.
        ad.setLoadCallback2(onSuccess);
        ad.setLoadingTimeout(timeoutInMills);
        ad.setLoadErrorCallback(onError);
        ad.startLoading2();
        return ad;
    }

    @Override
    public long cacheTimeout() {
        // 28 × 60 × 1000 = 1,680,000 ms, a 28-minute cache timeout shared by all four creation
        // paths.
        return 28 * 60 * 1000;
    }
}
