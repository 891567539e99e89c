/*
 * Creates Kuaishou interstitial ads for bidding and loading. A slot flagged as native template
 * gets a NativeTemplateInterstitialAd wrapping a native loader. Any other slot gets the SDK
 * interstitial adapter, configured with full-screen settings from the strategy item. Both paths
 * apply the payload's extra config, attach callbacks with fillBidFields or fillLoadFields and then
 * start. createLoadAd hands back a previously bid ad unchanged when one is given.
 */
package com.seldenix.union.ad.ad.ks;

import com.seldenix.ad2.AbstractAdapter;
import com.seldenix.ad2.BiddingAd;
import com.seldenix.ad2.AdStrategyItem;
import com.seldenix.base.BaseInterstitialAd;
import com.seldenix.common.AdError2;
import com.seldenix.common.Callback2;
import com.seldenix.common.PriceCallback;
import com.seldenix.kuaishou.KsInterstitialAdapter;
import com.seldenix.kuaishou.KsNativeAdLoader;
import com.seldenix.nativesplash.NativeTemplateInterstitialAd;

import java.util.Map;

public class SAKSInterstitialSlotDelegate extends AbstractAdapter {

    public SAKSInterstitialSlotDelegate(String name) {
        super(name);
    }

    @Override
    public long cacheTimeout() {
        // 3,480,000 ms is 58 minutes (3,480,000 / 60,000 = 58).
        return 3480000L;
    }

    @Override
    public Object createBidAd(AdStrategyItem adStrategyItem, Map<String, Object> payload, long timeout, PriceCallback<Float, BiddingAd> biddingCallback, Callback2<BiddingAd> onReady, Callback2<AdError2> onError) {
        BaseInterstitialAd baseAd;
        if (adStrategyItem.getSlot().isNativeTemplate()) {
            baseAd = new NativeTemplateInterstitialAd(new KsNativeAdLoader());

            baseAd.bindActivityRef(payload.get("sa_ad_root_activity"));
            baseAd.applyExtraConfig(payload);

            fillBidFields(baseAd, adStrategyItem, payload, timeout, biddingCallback, onReady, onError);
            ((NativeTemplateInterstitialAd)baseAd).setupAdCallbacks();
            // Bidding starts last, after setupAdCallbacks has been applied to the wrapper on top
            // of the filled fields.
            baseAd.startBidding();

        } else {
            // Only the non-template path gets applyFullScreenConfig from the strategy item; the
            // template path gets an activity reference instead.
            baseAd = new KsInterstitialAdapter();
            baseAd.applyExtraConfig(payload);
            baseAd.applyFullScreenConfig(adStrategyItem);

            fillBidFields(baseAd, adStrategyItem, payload, timeout, biddingCallback, onReady, onError);
            baseAd.startBidding();
        }
        return baseAd;
    }

    @Override
    public BiddingAd createLoadAd(AdStrategyItem adStrategyItem, Object fromBidAd, Map<String, Object> payload, long timeout, Callback2<BiddingAd> onAdLoad, Callback2<BiddingAd> onAdCached, Callback2<AdError2> onError) {
        BaseInterstitialAd baseAd;
        // A non-null fromBidAd must be the BaseInterstitialAd made by createBidAd, or the cast
        // throws ClassCastException; it is reported as loaded at once and is not loaded again.
        if (fromBidAd != null) {
            baseAd = (BaseInterstitialAd)fromBidAd;
            onAdLoad.onResult(baseAd);
        } else {
            if (adStrategyItem.getSlot().isNativeTemplate()) {
                baseAd = new NativeTemplateInterstitialAd(new KsNativeAdLoader());
                baseAd.applyExtraConfig(payload);
                baseAd.bindActivityRef(payload.get("sa_ad_root_activity"));
                fillLoadFields(baseAd, adStrategyItem, payload, timeout, onAdLoad, onAdCached, onError);
                ((NativeTemplateInterstitialAd)baseAd).setupAdCallbacks();
                // As in bidding, loading starts after setupAdCallbacks has run on the wrapper.
                baseAd.startLoading();
            } else {
                baseAd = new KsInterstitialAdapter();
                baseAd.applyFullScreenConfig(adStrategyItem);
                baseAd.applyExtraConfig(payload);

                fillLoadFields(baseAd, adStrategyItem, payload, timeout, onAdLoad, onAdCached, onError);
                baseAd.startLoading();
            }
        }

        return baseAd;
    }
}
