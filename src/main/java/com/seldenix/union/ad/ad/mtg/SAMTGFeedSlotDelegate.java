/*
 * Creates Mintegral feed ad loaders for single-ad and multi-ad ("fat") bidding and loading.
 * Non-Express render types use the native feed loader, and Express uses the advanced native
 * adapter. Each loader is configured from the payload's activity, muted flag, ad count and size
 * before callbacks are attached and it is started. createLoadAd hands back a bid ad when given
 * one. createFatLoadAd first asks the chosen loader class for an existing loader matching the
 * strategy item; when one is found, it refreshes only the timeout, error callback and ad info
 * before starting a load on it.
 */
package com.seldenix.union.ad.ad.mtg;

import com.seldenix.ad2.AbstractAdapter;
import com.seldenix.ad2.AdExtraKey;
import com.seldenix.ad2.AdItem;
import com.seldenix.ad2.AdRenderType;
import com.seldenix.ad2.AdStrategyItem;
import com.seldenix.ad2.BiddingAd;
import com.seldenix.ad3.BaseAd;
import com.seldenix.common.AdError2;
import com.seldenix.common.JsonUtils;
import com.seldenix.common.Callback2;
import com.seldenix.common.PriceCallback;
import com.seldenix.mbridge.adapter.NativeAdvancedAdapter;
import com.seldenix.nativefeed.MtgNativeFeedLoader;
import com.seldenix.union.ad.api.SAAdSize;

import java.util.List;
import java.util.Map;

/**
 * Feed 代理
 *   两种渲染：Native、Express
 *
 */
public class SAMTGFeedSlotDelegate extends AbstractAdapter {

    public SAMTGFeedSlotDelegate(String name) {
        super(name);
    }

    @Override
    public long cacheTimeout() {
        // 固定 fatad 为 58m
        return 3480000L;
    }

    @Override
    public Object createBidAd(AdStrategyItem adStrategyItem, Map<String, Object> payload, long timeout, PriceCallback<Float, BiddingAd> biddingCallback, Callback2<BiddingAd> onReady, Callback2<AdError2> onError) {
        AdRenderType adRenderType = adStrategyItem.getRenderType();
        BaseAd baseAd;
        // A null render type also takes this native branch, since it is not Express.
        if (adRenderType != AdRenderType.Express) {
            baseAd = new MtgNativeFeedLoader();
        } else {
            baseAd = new NativeAdvancedAdapter();
        }

        baseAd.setActivityRef(payload.get("sa_ad_root_activity"));
        // The muted flag goes to setActive; it must be a Boolean in the payload because it is
        // unboxed.
        baseAd.setActive((boolean) payload.get("sa_ad_video_muted"));
        // The ad count is derived by JsonUtils.calcAdNum from this slot's id and the LoadCount
        // extra key.
        baseAd.setAdNum(JsonUtils.calcAdNum(adStrategyItem.getSlot().getSlotId(), AdExtraKey.LoadCount.getKey()));
        baseAd.setAdSize((SAAdSize) payload.get("sa_ad_size_key"));

        fillBidFields(baseAd, adStrategyItem, payload, timeout, biddingCallback, onReady, onError);

        baseAd.startBidding2();
        return baseAd;
    }

    @Override
    public BiddingAd createLoadAd(AdStrategyItem adStrategyItem, Object fromBidAd, Map<String, Object> payload, long timeout, Callback2<BiddingAd> onAdLoad, Callback2<BiddingAd> onAdUpdate, Callback2<AdError2> onError) {
        // A non-null fromBidAd is returned as is after onAdLoad fires, with no new request and no
        // further callbacks attached.
        if (fromBidAd != null) {
            BaseAd baseAd = (BaseAd)fromBidAd;
            onAdLoad.onResult(baseAd);
            return baseAd;
        }
        AdRenderType adRenderType = adStrategyItem.getRenderType();

        BaseAd baseAd;
        // Both branches run the same setup and differ only in the loader class; the single
        // startLoading2 below covers either.
        if (adRenderType != AdRenderType.Express) {
            baseAd = new MtgNativeFeedLoader();

            baseAd.setActivityRef(payload.get("sa_ad_root_activity"));
            baseAd.setActive((boolean) payload.get("sa_ad_video_muted"));
            baseAd.setAdNum(JsonUtils.calcAdNum(adStrategyItem.getSlot().getSlotId(), AdExtraKey.LoadCount.getKey()));
            baseAd.setAdSize((SAAdSize) payload.get("sa_ad_size_key"));

            fillLoadFields(baseAd, adStrategyItem, payload, timeout, onAdLoad, onAdUpdate, onError);
        } else {
            baseAd = new NativeAdvancedAdapter();

            baseAd.setActivityRef(payload.get("sa_ad_root_activity"));
            baseAd.setActive((boolean) payload.get("sa_ad_video_muted"));
            baseAd.setAdNum(JsonUtils.calcAdNum(adStrategyItem.getSlot().getSlotId(), AdExtraKey.LoadCount.getKey()));
            baseAd.setAdSize((SAAdSize) payload.get("sa_ad_size_key"));

            fillLoadFields(baseAd, adStrategyItem, payload, timeout, onAdLoad, onAdUpdate, onError);
        }

        // Loading starts once, after whichever branch filled the fields.
        baseAd.startLoading2();
        return baseAd;
    }

    @Override
    public com.seldenix.ad2.BaseAd createFatBidAd(AdStrategyItem adStrategyItem, Map<String, Object> payload, long timeout, PriceCallback<List<Object>, List<Float>> biddingCallback, Callback2<AdError2> onError) {
        BaseAd baseAd;
        AdRenderType adRenderType = adStrategyItem.getRenderType();
        if (adRenderType != AdRenderType.Express) {
            baseAd = new MtgNativeFeedLoader();
        } else {
            baseAd = new NativeAdvancedAdapter();
        }

        baseAd.setActivityRef(payload.get("sa_ad_root_activity"));
        baseAd.setActive((boolean) payload.get("sa_ad_video_muted"));
        baseAd.setAdNum(JsonUtils.calcAdNum(adStrategyItem.getSlot().getSlotId(), AdExtraKey.LoadCount.getKey()));
        baseAd.setAdSize((SAAdSize) payload.get("sa_ad_size_key"));

        // Fat bidding attaches the list-based price callback in place of the fields that
        // fillBidFields sets.
        baseAd.setBidCallback(biddingCallback);

        baseAd.startBidding2();
        return baseAd;
    }

    @Override
    public com.seldenix.ad2.BaseAd createFatLoadAd(AdStrategyItem adStrategyItem, Map<String, Object> payload, long timeout, Callback2<List<AdItem>> onAdLoad, Callback2<AdError2> onError) {
        BaseAd baseAd;
        AdRenderType adRenderType = adStrategyItem.getRenderType();
        if (adRenderType != AdRenderType.Express) {
            // 复用已有的加载器，否则新建
            baseAd = MtgNativeFeedLoader.findLoader(adStrategyItem);
            // When findLoader returns null, a new loader is built with the full payload setup. A
            // found loader keeps the activity, muted flag, count and size it was created with.
            if (baseAd == null) {
                baseAd = new MtgNativeFeedLoader();
                baseAd.setActivityRef(payload.get("sa_ad_root_activity"));
                baseAd.setActive((boolean) payload.get("sa_ad_video_muted"));
                baseAd.setAdNum(JsonUtils.calcAdNum(adStrategyItem.getSlot().getSlotId(), AdExtraKey.LoadCount.getKey()));
                baseAd.setAdSize((SAAdSize) payload.get("sa_ad_size_key"));
                baseAd.setLoadingTimeout(timeout);
                baseAd.setLoadErrorCallback(onError);
                baseAd.setAdInfo(adStrategyItem);
            } else {
                // A reused loader gets this request's timeout, error callback and ad info, so the
                // new request's values apply.
                baseAd.setLoadingTimeout(timeout);
                baseAd.setLoadErrorCallback(onError);
                baseAd.setAdInfo(adStrategyItem);
            }
        } else {
            // The Express branch follows the same find-or-create pattern with the advanced native
            // adapter.
            baseAd = NativeAdvancedAdapter.findLoader(adStrategyItem);
            if (baseAd == null) {
                baseAd = new NativeAdvancedAdapter();
                baseAd.setActivityRef(payload.get("sa_ad_root_activity"));
                baseAd.setActive((boolean) payload.get("sa_ad_video_muted"));
                baseAd.setAdNum(JsonUtils.calcAdNum(adStrategyItem.getSlot().getSlotId(), AdExtraKey.LoadCount.getKey()));
                baseAd.setAdSize((SAAdSize) payload.get("sa_ad_size_key"));
                baseAd.setLoadingTimeout(timeout);
                baseAd.setLoadErrorCallback(onError);
                baseAd.setAdInfo(adStrategyItem);
            } else {
                baseAd.setLoadingTimeout(timeout);
                baseAd.setLoadErrorCallback(onError);
                baseAd.setAdInfo(adStrategyItem);
            }
        }

        // The load callback is set for both new and reused loaders right before loading, so the
        // current caller receives the List<AdItem> result.
        baseAd.setLoadCallback2(onAdLoad);
        baseAd.startLoading2();
        return baseAd;
    }
}
