/*
 * Adapts a feed slot to Beizi through FeedAdAdapter and supports only load requests for
 * express-rendered feeds. Both load methods fill the adapter from the same request-map keys (root
 * activity, muted flag, ad size) plus a load count read from the slot's JSON data, then call
 * startLoading2. The single-ad path routes callbacks and timeout through setupLoadAd, while the
 * fat path gives the list callback straight to the adapter. Bid requests are refused with
 * UNSUPPORTED, and loaded ads stay cacheable for 28 minutes.
 */
package com.seldenix.union.ad.ad.beizi;

import com.seldenix.adapter4.FeedAdAdapter;
import com.seldenix.ad2.AbstractAdapter;
import com.seldenix.ad2.AdExtraKey;
import com.seldenix.ad2.AdItem;
import com.seldenix.ad2.AdRenderType;
import com.seldenix.ad2.AdStrategyItem;
import com.seldenix.ad2.BaseAd;
import com.seldenix.ad2.BiddingAd;
import com.seldenix.common.AdError2;
import com.seldenix.common.JsonUtils;
import com.seldenix.common.Callback2;
import com.seldenix.common.PriceCallback;
import com.seldenix.union.ad.api.SAAdSize;

import java.util.List;
import java.util.Map;

public class SABeiziFeedSlotDelegate extends AbstractAdapter {

    public SABeiziFeedSlotDelegate(String platform) {
        super(platform);
    }

    @Override
    public Object createBidAd(AdStrategyItem item, Map<String, Object> map, long defaultTimeout, PriceCallback<Float, BiddingAd> priceCallback, Callback2<BiddingAd> resultCallback, Callback2<AdError2> errCallback) {
        // Bidding is not offered here. The error is delivered synchronously, and the null return
        // tells the caller that no bid object exists.
        errCallback.accept(AdError2.UNSUPPORTED);
        return null;
    }

    @Override
    public BiddingAd createLoadAd(AdStrategyItem item, Object bidAd, Map<String, Object> map, long defaultTimeout, Callback2<BiddingAd> resultCallback, Callback2<BiddingAd> cacheCallback, Callback2<AdError2> errCallback) {
        // Only express rendering is handled. Any other render type fails at once with FAILED, and
        // no adapter is created.
        if (item.getRenderType() != AdRenderType.Express) {
            errCallback.accept(AdError2.FAILED);
            return null;
        }

        FeedAdAdapter feedAd = new FeedAdAdapter();
        feedAd.setActivityRef(map.get("sa_ad_root_activity"));
        // The map must hold a Boolean under this key, because the cast unboxes it and a missing
        // entry would throw.
        feedAd.setActive((boolean) map.get("sa_ad_video_muted"));
        feedAd.setAdSize((SAAdSize) map.get("sa_ad_size_key"));
        // The ad count comes from the slot's JSON data under the LoadCount extra key.
        feedAd.setAdNum(JsonUtils.getLoadCount(item.getSlot().getData(), AdExtraKey.LoadCount.getKey()));
        // Callbacks and timeout are attached before startLoading2, so the adapter already has them
        // when results come back.
        setupLoadAd(feedAd, item, map, defaultTimeout, resultCallback, cacheCallback, errCallback);
        feedAd.startLoading2();
        return feedAd;
    }

    @Override
    public BaseAd createFatBidAd(AdStrategyItem item, Map<String, Object> map, long defaultTimeout, PriceCallback<List<Object>, List<Float>> priceCallback, Callback2<AdError2> errCallback) {
        errCallback.accept(AdError2.UNSUPPORTED);
        return null;
    }

    @Override
    public BaseAd createFatLoadAd(AdStrategyItem item, Map<String, Object> map, long defaultTimeout, Callback2<List<AdItem>> resultCallback, Callback2<AdError2> errCallback) {
        // This is the same express-only guard as the single-ad load. On this path errCallback is
        // used only by this rejection.
        if (item.getRenderType() != AdRenderType.Express) {
            errCallback.accept(AdError2.FAILED);
            return null;
        }

        FeedAdAdapter feedAd = new FeedAdAdapter();
        feedAd.setActivityRef(map.get("sa_ad_root_activity"));
        feedAd.setActive((boolean) map.get("sa_ad_video_muted"));
        feedAd.setAdSize((SAAdSize) map.get("sa_ad_size_key"));
        feedAd.setAdNum(JsonUtils.getLoadCount(item.getSlot().getData(), AdExtraKey.LoadCount.getKey()));
        // The list callback is set directly on the adapter instead of through setupLoadAd, so this
        // path hands the adapter neither defaultTimeout nor errCallback.
        feedAd.setLoadCallback2(resultCallback);
        feedAd.startLoading2();
        return feedAd;
    }

    @Override
    public long cacheTimeout() {
        // 28 * 60 * 1000 = 1,680,000 ms, which is 28 minutes and well inside int range.
        return 28 * 60 * 1000;
    }

}
