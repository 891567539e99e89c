/*
 * Builds YouTui feed ads, choosing an ExpressFeedAdapter when the slot's render type is Express
 * and a NativeFeedAdapter otherwise. Each new ad gets the root activity, mute flag, ad size and an
 * ad count from the slot's LoadCount extra. Only after that are its bid or load fields filled and
 * startBidding2 or startLoading2 called.
 */
package com.seldenix.union.ad.ad.youtui;

import com.seldenix.ad2.AbstractAdapter;
import com.seldenix.ad2.AdExtraKey;
import com.seldenix.ad2.AdRenderType;
import com.seldenix.ad2.AdStrategyItem;
import com.seldenix.ad2.BiddingAd;
import com.seldenix.ad3.BaseAd;
import com.seldenix.adapter.ExpressFeedAdapter;
import com.seldenix.adapter.NativeFeedAdapter;
import com.seldenix.common.AdError2;
import com.seldenix.common.JsonUtils;
import com.seldenix.common.Callback2;
import com.seldenix.common.PriceCallback;
import com.seldenix.union.ad.api.SAAdSize;

import java.util.Map;

public class SAYoutuiFeedSlotDelegate extends AbstractAdapter {

    public SAYoutuiFeedSlotDelegate(String name) {
        super(name);
    }

    /**
     * Both adapter kinds are held as BaseAd, so every setter below applies the same way to either
     * render type.
     */
    @Override
    public Object createBidAd(AdStrategyItem pairItem, Map<String, Object> inputParams, long bidTimeout, PriceCallback<Float, BiddingAd> priceSuccess, Callback2<BiddingAd> success, Callback2<AdError2> error) {
        BaseAd feedAd;
        if (pairItem.getRenderType() == AdRenderType.Express) {
            feedAd = new ExpressFeedAdapter();
        } else {
            feedAd = new NativeFeedAdapter();
        }
        feedAd.setActivityRef(inputParams.get("sa_ad_root_activity"));
        Object videoMuted = inputParams.get("sa_ad_video_muted");
        feedAd.setMuted((Boolean) videoMuted);
        feedAd.setAdNum(JsonUtils.calcAdNum(pairItem.getSlot().getSlotId(), AdExtraKey.LoadCount.getKey()));
        feedAd.setAdSize((SAAdSize) inputParams.get("sa_ad_size_key"));
        fillBidFields(feedAd, pairItem, inputParams, bidTimeout, priceSuccess, success, error);
        feedAd.startBidding2();
        return feedAd;
    }

    /**
     * A cached ad must be a BaseAd. It is reported through success and returned, and none of this
     * request's settings, such as size or mute, are reapplied to it.
     */
    @Override
    public BiddingAd createLoadAd(AdStrategyItem pairItem, Object cacheAd, Map<String, Object> inputParams, long loadTimeout, Callback2<BiddingAd> success, Callback2<BiddingAd> ready, Callback2<AdError2> error) {
        BiddingAd result;

        if (cacheAd != null) {
            result = (BaseAd) cacheAd;
            success.onResult(result);

        } else {
            BaseAd feedAd;
            if (pairItem.getRenderType() == AdRenderType.Express) {
                feedAd = new ExpressFeedAdapter();
            } else {
                feedAd = new NativeFeedAdapter();
            }
            feedAd.setActivityRef(inputParams.get("sa_ad_root_activity"));
            Object videoMuted = inputParams.get("sa_ad_video_muted");
            feedAd.setMuted((Boolean) videoMuted);
            feedAd.setAdNum(JsonUtils.calcAdNum(pairItem.getSlot().getSlotId(), AdExtraKey.LoadCount.getKey()));
            feedAd.setAdSize((SAAdSize) inputParams.get("sa_ad_size_key"));
            fillLoadFields(feedAd, pairItem, inputParams, loadTimeout, success, ready, error);
            feedAd.startLoading2();
            result = feedAd;
        }

        return result;
    }

    /**
     * Same fixed cache lifetime as the other YouTui delegates.
     */
    @Override
    public long cacheTimeout() {
        return 3480000L;
    }
}
