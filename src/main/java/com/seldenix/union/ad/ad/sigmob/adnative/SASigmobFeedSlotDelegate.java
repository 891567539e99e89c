/*
 * Adapts Sigmob native feed ads to the adapter framework by building a SigmobNativeAd in four
 * ways: a single bid, a single load, a multi-ad ("fat") bid and a multi-ad load. Each path first
 * rejects the Express render type through the error callback and returns null. It then sets the
 * root activity and mute flag from the input map and an ad count derived from the slot id.
 * Callbacks are attached next, and bidding or loading starts as the last step on every path.
 */
package com.seldenix.union.ad.ad.sigmob.adnative;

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
import com.seldenix.nativead2.SigmobNativeAd;

import java.util.List;
import java.util.Map;

public class SASigmobFeedSlotDelegate extends AbstractAdapter {

    public SASigmobFeedSlotDelegate(String name) {
        super(name);
    }

    /**
     * Bid path: fillBidFields hands the timeout, price and result callbacks to the ad, and then
     * startBidding2 begins bidding. The ad is returned to the caller, or null when the slot asks
     * for Express rendering.
     */
    @Override
    public Object createBidAd(AdStrategyItem pairItem, Map<String, Object> inputParams, long bidTimeout, PriceCallback<Float, BiddingAd> priceSuccess, Callback2<BiddingAd> success, Callback2<AdError2> error) {
        SigmobNativeAd feedAd;
        // Express rendering is not offered for Sigmob feed ads here, so the error callback fires
        // at once and no ad object is built.
        if (pairItem.getRenderType() == AdRenderType.Express) {
            error.onResult(AdError2.EXPRESS_UNSUPPORTED);
            return null;
        } else {
            feedAd = new SigmobNativeAd();
        }
        feedAd.setActivityRef(inputParams.get("sa_ad_root_activity"));
        Object videoMuted = inputParams.get("sa_ad_video_muted");
        feedAd.setMuted((Boolean) videoMuted);
        // Ad count comes from the slot's LoadCount extra, read through JsonUtils.calcAdNum with this
        // slot id.
        feedAd.setAdNum(JsonUtils.calcAdNum(pairItem.getSlot().getSlotId(), AdExtraKey.LoadCount.getKey()));
        fillBidFields(feedAd, pairItem, inputParams, bidTimeout, priceSuccess, success, error);
        feedAd.startBidding2();
        return feedAd;
    }

    /**
     * Load path: a non-null cached ad is reported through success and returned as is, skipping the
     * render-type check, configuration and loading. Otherwise a fresh ad is configured as on the
     * bid path, given load fields including the ready callback, and started with startLoading2.
     */
    @Override
    public BiddingAd createLoadAd(AdStrategyItem pairItem, Object cacheAd, Map<String, Object> inputParams, long loadTimeout, Callback2<BiddingAd> success, Callback2<BiddingAd> ready, Callback2<AdError2> error) {
        BiddingAd result;

        if (cacheAd != null) {
            // The cached object must be a BaseAd, or this cast throws ClassCastException.
            result = (BaseAd) cacheAd;
            success.onResult(result);
            return result;
        }

        SigmobNativeAd feedAd;
        if (pairItem.getRenderType() == AdRenderType.Express) {
            error.onResult(AdError2.EXPRESS_UNSUPPORTED);
            return null;
        } else {
            feedAd = new SigmobNativeAd();
        }
        feedAd.setActivityRef(inputParams.get("sa_ad_root_activity"));
        Object videoMuted = inputParams.get("sa_ad_video_muted");
        feedAd.setMuted((Boolean) videoMuted);
        feedAd.setAdNum(JsonUtils.calcAdNum(pairItem.getSlot().getSlotId(), AdExtraKey.LoadCount.getKey()));
        fillLoadFields(feedAd, pairItem, inputParams, loadTimeout, success, ready, error);
        feedAd.startLoading2();
        result = feedAd;
        return result;
    }

    /**
     * Multi-ad bid: unlike createBidAd, it does not call fillBidFields. It registers priceSuccess
     * directly as the bid callback before startBidding2, and that callback deals in lists of ads
     * and prices.
     */
    @Override
    public BaseAd createFatBidAd(AdStrategyItem pairItem, Map<String, Object> inputParams, long timeout, PriceCallback<List<Object>, List<Float>> priceSuccess, Callback2<AdError2> error) {
        SigmobNativeAd feedAd;
        if (pairItem.getRenderType() == AdRenderType.Express) {
            error.onResult(AdError2.EXPRESS_UNSUPPORTED);
            return null;
        } else {
            feedAd = new SigmobNativeAd();
        }
        feedAd.setActivityRef(inputParams.get("sa_ad_root_activity"));
        Object videoMuted = inputParams.get("sa_ad_video_muted");
        feedAd.setMuted((Boolean) videoMuted);
        feedAd.setAdNum(JsonUtils.calcAdNum(pairItem.getSlot().getSlotId(), AdExtraKey.LoadCount.getKey()));
        feedAd.setBidCallback(priceSuccess);
        feedAd.startBidding2();
        return feedAd;
    }

    /**
     * Multi-ad load: success is registered with setLoadCallback2 and receives a list of AdItem
     * entries. There is no ready callback on this path.
     */
    @Override
    public BaseAd createFatLoadAd(AdStrategyItem pairItem, Map<String, Object> inputParams, long loadTimeout, Callback2<List<AdItem>> success, Callback2<AdError2> error) {
        SigmobNativeAd feedAd;
        if (pairItem.getRenderType() == AdRenderType.Express) {
            error.onResult(AdError2.EXPRESS_UNSUPPORTED);
            return null;
        } else {
            feedAd = new SigmobNativeAd();
        }
        feedAd.setActivityRef(inputParams.get("sa_ad_root_activity"));
        Object videoMuted = inputParams.get("sa_ad_video_muted");
        feedAd.setMuted((Boolean) videoMuted);
        feedAd.setAdNum(JsonUtils.calcAdNum(pairItem.getSlot().getSlotId(), AdExtraKey.LoadCount.getKey()));
        feedAd.setLoadCallback2(success);
        feedAd.startLoading2();
        return feedAd;
    }

    /**
     * Fixed cache lifetime for Sigmob feed ads, lower than the 3480000 returned by each YouTui
     * delegate below.
     */
    @Override
    public long cacheTimeout() {
        return 1680000L;
    }
}
