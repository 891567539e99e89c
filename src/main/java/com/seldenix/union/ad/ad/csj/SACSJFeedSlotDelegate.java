/*
 * Handles CSJ feed slots with FeedAdLoader, for express rendering only. Both load paths fill the
 * loader from the request map (root activity, muted flag, size) plus a load count from the slot's
 * JSON data, then call startLoading2. The single-ad path wires callbacks and timeout through
 * setupLoadAd, while the fat path sets the list callback on the loader directly. Both bid methods
 * answer FAILED with a null result, and loaded ads stay cacheable for 178 minutes.
 */
package com.seldenix.union.ad.ad.csj;

import com.seldenix.ad2.AbstractAdapter;
import com.seldenix.ad2.AdExtraKey;
import com.seldenix.ad2.AdItem;
import com.seldenix.ad2.AdRenderType;
import com.seldenix.ad2.AdStrategyItem;
import com.seldenix.ad2.BaseAd;
import com.seldenix.ad2.BiddingAd;
import com.seldenix.ads.FeedAdLoader;
import com.seldenix.common.AdError2;
import com.seldenix.common.JsonUtils;
import com.seldenix.common.Callback2;
import com.seldenix.common.PriceCallback;
import com.seldenix.union.ad.api.SAAdSize;

import java.util.List;
import java.util.Map;

public class SACSJFeedSlotDelegate extends AbstractAdapter {

    public SACSJFeedSlotDelegate(String platform) {
        super(platform);
    }

    @Override
    public Object createBidAd(AdStrategyItem item, Map<String, Object> map, long defaultTimeout, PriceCallback<Float, BiddingAd> priceCallback, Callback2<BiddingAd> resultCallback, Callback2<AdError2> errCallback) {
        // Bids are not taken for this slot. The failure is delivered synchronously before the null
        // return.
        errCallback.accept(AdError2.FAILED);
        return null;
    }

    @Override
    public BiddingAd createLoadAd(AdStrategyItem item, Object bidAd, Map<String, Object> map, long defaultTimeout, Callback2<BiddingAd> resultCallback, Callback2<BiddingAd> cacheCallback, Callback2<AdError2> errCallback) {
        // Non-express render types are rejected with FAILED before any loader exists.
        if (item.getRenderType() != AdRenderType.Express) {
            errCallback.accept(AdError2.FAILED);
            return null;
        }
        FeedAdLoader feedAd = new FeedAdLoader();
        feedAd.setActivityRef(map.get("sa_ad_root_activity"));
        feedAd.setActive((boolean) map.get("sa_ad_video_muted"));
        // The load count is read from the slot data under the LoadCount key. The muted flag set
        // above must be present as a Boolean, or unboxing throws.
        feedAd.setAdNum(JsonUtils.getLoadCount(item.getSlot().getData(), AdExtraKey.LoadCount.getKey()));
        feedAd.setAdSize((SAAdSize) map.get("sa_ad_size_key"));
        // Callbacks are attached after every loader field is set and before loading begins.
        setupLoadAd(feedAd, item, map, defaultTimeout, resultCallback, cacheCallback, errCallback);
        feedAd.startLoading2();
        return feedAd;
    }

    @Override
    public BaseAd createFatBidAd(AdStrategyItem item, Map<String, Object> map, long defaultTimeout, PriceCallback<List<Object>, List<Float>> priceCallback, Callback2<AdError2> errCallback) {
        // Fat bidding is also refused with FAILED, and priceCallback is never called.
        errCallback.accept(AdError2.FAILED);
        return null;
    }

    @Override
    public BaseAd createFatLoadAd(AdStrategyItem item, Map<String, Object> map, long defaultTimeout, Callback2<List<AdItem>> resultCallback, Callback2<AdError2> errCallback) {
        if (item.getRenderType() != AdRenderType.Express) {
            errCallback.accept(AdError2.FAILED);
            return null;
        }
        FeedAdLoader feedAd = new FeedAdLoader();
        feedAd.setActivityRef(map.get("sa_ad_root_activity"));
        feedAd.setActive((boolean) map.get("sa_ad_video_muted"));
        feedAd.setAdNum(JsonUtils.getLoadCount(item.getSlot().getData(), AdExtraKey.LoadCount.getKey()));
        feedAd.setAdSize((SAAdSize) map.get("sa_ad_size_key"));
        // Only the list callback is attached here. On this path neither the timeout nor
        // errCallback is handed to the loader.
        feedAd.setLoadCallback2(resultCallback);
        feedAd.startLoading2();
        return feedAd;
    }

    @Override
    public long cacheTimeout() {
        // 178 * 60 * 1000 = 10,680,000 ms, which is 178 minutes.
        return 178 * 60 * 1000;
    }

}
