/*
 * Builds GDT feed ads for the ad2 adapter contract, choosing GDTExpressFeedAd when the strategy
 * item's render type is Express and GDTNativeFeedAd for any other value. All four factory methods
 * apply the same setup from the extras map and the slot config: activity, muted flag, ad count and
 * size. They differ only in the callbacks they attach and in whether they start bidding or
 * loading. The single-ad pair goes through the shared fill helpers, while the batch pair,
 * createFatBidAd and createFatLoadAd, wires a price-list callback or an ad-list callback directly
 * onto the ad.
 */
package com.seldenix.union.ad.ad.gdt;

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
import com.seldenix.gdt.GDTExpressFeedAd;
import com.seldenix.gdt.GDTNativeFeedAd;
import com.seldenix.union.ad.api.SAAdSize;

import java.util.List;
import java.util.Map;

public class SAGDTFeedSlotDelegate extends AbstractAdapter {
    public SAGDTFeedSlotDelegate(String delegate) {
        super(delegate);
    }

    @Override
    public Object createBidAd(AdStrategyItem strategyItem, Map<String, Object> extras, long timeout, PriceCallback<Float, BiddingAd> priceCallback, Callback2<BiddingAd> successCallback, Callback2<AdError2> failCallback) {
        BaseAd ad;
        Object type = strategyItem.getRenderType();
        // The test compares by reference against the enum constant, so a null or any other render
        // type falls through to the native variant.
        if (type != AdRenderType.Express) {
            ad = new GDTNativeFeedAd();
        } else {
            ad = new GDTExpressFeedAd();
        }
        ad.bindActivityRef(extras.get("sa_ad_root_activity"));
        // The flag stored under sa_ad_video_muted goes to setActive, and a non-Boolean value there
        // throws ClassCastException.
        ad.setActive((Boolean) extras.get("sa_ad_video_muted"));
        // The number of ads to request comes from the slot's own extras under the LoadCount key,
        // not from the per-request extras map.
        ad.setAdNum(JsonUtils.getInt(strategyItem.getSlot().getExtras(), AdExtraKey.LoadCount.getKey()));
        ad.setAdSize((SAAdSize) extras.get("sa_ad_size_key"));
        // Here the bid fields are filled after the ad-specific setters, unlike the banner adapter,
        // but still before startBidding2.
        fillBidFields(ad, strategyItem, extras, timeout, priceCallback, successCallback, failCallback);
        // Feed ads start through startBidding2, here and in createFatBidAd, rather than through
        // startBidding.
        ad.startBidding2();
        return ad;
    }

    @Override
    public BiddingAd createLoadAd(AdStrategyItem strategyItem, Object bidAdObject, Map<String, Object> extras, long timeout, Callback2<BiddingAd> successCallback, Callback2<BiddingAd> lossCallback, Callback2<AdError2> failCallback) {
        BaseAd ad;
        // The cast to BaseAd accepts either feed variant, and the bid object is reported as loaded
        // at once without a new request.
        if (bidAdObject != null) {
            ad = (BaseAd) bidAdObject;
            successCallback.onResult(ad);
        } else {
            Object type = strategyItem.getRenderType();
            if (type != AdRenderType.Express) {
                ad = new GDTNativeFeedAd();
            } else {
                ad = new GDTExpressFeedAd();
            }
            ad.bindActivityRef(extras.get("sa_ad_root_activity"));
            ad.setActive((Boolean) extras.get("sa_ad_video_muted"));
            ad.setAdNum(JsonUtils.getInt(strategyItem.getSlot().getExtras(), AdExtraKey.LoadCount.getKey()));
            ad.setAdSize((SAAdSize) extras.get("sa_ad_size_key"));
            // Load fields are filled after the ad-specific setters, and startLoading2 runs last.
            fillLoadFields(ad, strategyItem, extras, timeout, successCallback, lossCallback, failCallback);
            ad.startLoading2();
        }
        return ad;
    }

    /**
     * Batch bidding attaches priceCallback directly with setBidCallback instead of going through
     * fillBidFields. The callback maps a list of objects to a list of floats.
     */
    @Override
    public com.seldenix.ad2.BaseAd createFatBidAd(AdStrategyItem strategyItem, Map<String, Object> extras, long timeout, PriceCallback<List<Object>, List<Float>> priceCallback, Callback2<AdError2> failCallback) {
        BaseAd ad;
        Object type = strategyItem.getRenderType();
        if (type != AdRenderType.Express) {
            ad = new GDTNativeFeedAd();
        } else {
            ad = new GDTExpressFeedAd();
        }
        ad.bindActivityRef(extras.get("sa_ad_root_activity"));
        ad.setActive((Boolean) extras.get("sa_ad_video_muted"));
        ad.setAdNum(JsonUtils.getInt(strategyItem.getSlot().getExtras(), AdExtraKey.LoadCount.getKey()));
        ad.setAdSize((SAAdSize) extras.get("sa_ad_size_key"));
        ad.setBidCallback(priceCallback);
        ad.startBidding2();
        return ad;
    }

    /**
     * successCallback is attached with setAdListCallback and receives a whole List of AdItem. No
     * bid object is reused, so each call builds a new ad.
     */
    @Override
    public com.seldenix.ad2.BaseAd createFatLoadAd(AdStrategyItem strategyItem, Map<String, Object> extras, long timeout, Callback2<List<AdItem>> successCallback, Callback2<AdError2> failCallback) {
        BaseAd ad;
        Object type = strategyItem.getRenderType();
        if (type != AdRenderType.Express) {
            ad = new GDTNativeFeedAd();
        } else {
            ad = new GDTExpressFeedAd();
        }
        ad.bindActivityRef(extras.get("sa_ad_root_activity"));
        ad.setActive((Boolean) extras.get("sa_ad_video_muted"));
        ad.setAdNum(JsonUtils.getInt(strategyItem.getSlot().getExtras(), AdExtraKey.LoadCount.getKey()));
        ad.setAdSize((SAAdSize) extras.get("sa_ad_size_key"));
        ad.setAdListCallback(successCallback);
        ad.startLoading2();
        return ad;
    }

    @Override
    public long cacheTimeout() {
        // 28 minutes
        return 1680000L;
    }
}
