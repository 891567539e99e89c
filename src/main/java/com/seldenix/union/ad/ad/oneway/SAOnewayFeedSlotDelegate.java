/*
 * Creates Oneway native feed loaders for four request styles: single bid, single load, fat bid and
 * fat load. Every style first rejects Express rendering through onAdFail with
 * UNSUPPORTED_RENDER_TYPE and returns null. Otherwise it configures an OnewayFeedLoader the same
 * way from extras and the slot's extra config, then starts it. The single styles wire callbacks
 * through the shared fillBidFields or fillLoadFields, while the fat styles attach their list
 * callbacks directly to the loader. createLoadAd also short-circuits on a preloaded ad.
 */
package com.seldenix.union.ad.ad.oneway;

import com.seldenix.common.JsonUtils;
import com.seldenix.common.AdError2;
import com.seldenix.common.Callback2;
import com.seldenix.common.PriceCallback;
import com.seldenix.ad2.AbstractAdapter;
import com.seldenix.ad2.AdExtraKey;
import com.seldenix.ad2.AdItem;
import com.seldenix.ad2.AdRenderType;
import com.seldenix.ad2.AdStrategyItem;
import com.seldenix.ad2.BaseAd;
import com.seldenix.ad2.BiddingAd;
import com.seldenix.nativead.OnewayFeedLoader;
import com.seldenix.union.ad.api.SAAdSize;

import java.util.List;
import java.util.Map;

public class SAOnewayFeedSlotDelegate extends AbstractAdapter {
    public SAOnewayFeedSlotDelegate(String name) {
        super(name);
    }

    @Override
    public Object createBidAd(AdStrategyItem strategyItem, Map<String, Object> extras, long timeoutMills, PriceCallback<Float, BiddingAd> priceCallback, Callback2<BiddingAd> onAdComplete, Callback2<AdError2> onAdFail) {
        // Express rendering is refused before any loader exists, so the caller gets the failure
        // callback and a null return instead of an ad.
        if (strategyItem.getRenderType() == AdRenderType.Express) {
            onAdFail.onResult(AdError2.UNSUPPORTED_RENDER_TYPE);
            return null;
        }
        OnewayFeedLoader feedAd = new OnewayFeedLoader();
        feedAd.bindActivityRef(extras.get("sa_ad_root_activity"));
        // The "sa_ad_video_muted" entry is passed to setActive. It must be present as a Boolean,
        // because a missing entry throws NullPointerException on unboxing.
        feedAd.setActive(((Boolean) extras.get("sa_ad_video_muted")).booleanValue());
        // The number of ads to request is read by JsonUtils.getLoadCount from the slot's extra
        // config under the LoadCount key.
        feedAd.setAdNum(JsonUtils.getLoadCount(strategyItem.getSlotConfig().getExtraConfig(), AdExtraKey.LoadCount.getKey()));
        feedAd.setAdSize((SAAdSize) extras.get("sa_ad_size_key"));
        fillBidFields(feedAd, strategyItem, extras, timeoutMills, priceCallback, onAdComplete, onAdFail);
        feedAd.startBidding2();
        return feedAd;
    }

    @Override
    public long cacheTimeout() {
        // 28 * 60 * 1000L is 1,680,000 ms, or 28 minutes.
        return 28 * 60 * 1000L;
    }

    @Override
    public BiddingAd createLoadAd(AdStrategyItem strategyItem, Object preload, Map<String, Object> extras, long timeoutMills, Callback2<BiddingAd> onAdComplete, Callback2<BiddingAd> onAdBackupComplete, Callback2<AdError2> onAdFail) {
        BiddingAd baseAd;
        // A preloaded ad must be a BaseAd. It is reported complete and returned as is, and the
        // Express check does not run on this branch.
        if (preload != null) {
            baseAd = (BaseAd) preload;
            onAdComplete.onResult(baseAd);
        } else {
            if (strategyItem.getRenderType() == AdRenderType.Express) {
                onAdFail.onResult(AdError2.UNSUPPORTED_RENDER_TYPE);
                return null;
            }
            OnewayFeedLoader feedAd = new OnewayFeedLoader();
            feedAd.bindActivityRef(extras.get("sa_ad_root_activity"));
            feedAd.setActive(((Boolean) extras.get("sa_ad_video_muted")).booleanValue());
            feedAd.setAdNum(JsonUtils.getLoadCount(strategyItem.getSlotConfig().getExtraConfig(), AdExtraKey.LoadCount.getKey()));
            feedAd.setAdSize((SAAdSize) extras.get("sa_ad_size_key"));
            fillLoadFields(feedAd, strategyItem, extras, timeoutMills, onAdComplete, onAdBackupComplete, onAdFail);
            feedAd.startLoading2();
            baseAd = feedAd;
        }
        return baseAd;
    }

    @Override
    public BaseAd createFatBidAd(AdStrategyItem strategyItem, Map<String, Object> extras, long timeoutMills, PriceCallback<List<Object>, List<Float>> priceCallback, Callback2<AdError2> onAdFail) {
        if (strategyItem.getRenderType() == AdRenderType.Express) {
            onAdFail.onResult(AdError2.UNSUPPORTED_RENDER_TYPE);
            return null;
        }
        OnewayFeedLoader feedAd = new OnewayFeedLoader();
        feedAd.bindActivityRef(extras.get("sa_ad_root_activity"));
        feedAd.setActive(((Boolean) extras.get("sa_ad_video_muted")).booleanValue());
        feedAd.setAdNum(JsonUtils.getLoadCount(strategyItem.getSlotConfig().getExtraConfig(), AdExtraKey.LoadCount.getKey()));
        feedAd.setAdSize((SAAdSize) extras.get("sa_ad_size_key"));
        // Fat bidding gives the list-typed price callback to the loader itself rather than using
        // fillBidFields, so onAdComplete takes no part in this path.
        feedAd.setFatBidCallback(priceCallback);
        feedAd.startBidding2();
        return feedAd;
    }

    @Override
    public BaseAd createFatLoadAd(AdStrategyItem strategyItem, Map<String, Object> extras, long timeoutMills, Callback2<List<AdItem>> onAdComplete, Callback2<AdError2> onAdFail) {
        if (strategyItem.getRenderType() == AdRenderType.Express) {
            onAdFail.onResult(AdError2.UNSUPPORTED_RENDER_TYPE);
            return null;
        }
        OnewayFeedLoader feedAd = new OnewayFeedLoader();
        feedAd.bindActivityRef(extras.get("sa_ad_root_activity"));
        feedAd.setActive(((Boolean) extras.get("sa_ad_video_muted")).booleanValue());
        feedAd.setAdNum(JsonUtils.getLoadCount(strategyItem.getSlotConfig().getExtraConfig(), AdExtraKey.LoadCount.getKey()));
        feedAd.setAdSize((SAAdSize) extras.get("sa_ad_size_key"));
        // The fat load result, a list of AdItem, goes straight to onAdComplete through the loader,
        // and no shared load fields are filled.
        feedAd.setFatLoadCallback(onAdComplete);
        feedAd.startLoading2();
        return feedAd;
    }
}
