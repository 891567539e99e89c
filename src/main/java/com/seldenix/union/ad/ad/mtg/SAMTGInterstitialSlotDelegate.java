/*
 * Creates Mintegral interstitial ads for bidding and loading. Native-template slots get a
 * NativeTemplateInterstitialAd wrapping the Mintegral native feed loader, with extra config, the
 * root activity and setupAdCallbacks. Other slots get the SDK interstitial adapter with extra
 * config only. Callbacks are attached through fillBidFields or fillLoadFields before start, and
 * createLoadAd returns a bid ad directly when given one.
 */
package com.seldenix.union.ad.ad.mtg;

import com.seldenix.ad2.AbstractAdapter;
import com.seldenix.ad2.AdStrategyItem;
import com.seldenix.ad2.BiddingAd;
import com.seldenix.base.BaseInterstitialAd;
import com.seldenix.common.AdError2;
import com.seldenix.common.Callback2;
import com.seldenix.common.PriceCallback;
import com.seldenix.mbridge.adapter.InterstitialAdapter;
import com.seldenix.nativefeed.MtgNativeFeedLoader;
import com.seldenix.nativesplash.NativeTemplateInterstitialAd;

import java.util.Map;

public class SAMTGInterstitialSlotDelegate extends AbstractAdapter {

    public SAMTGInterstitialSlotDelegate(String name) {
        super(name);
    }

    @Override
    public long cacheTimeout() {
        // 3,480,000 ms is 58 minutes.
        return 3480000L;
    }

    @Override
    public Object createBidAd(AdStrategyItem adStrategyItem, Map<String, Object> payload, long timeout, PriceCallback<Float, BiddingAd> biddingCallback, Callback2<BiddingAd> onReady, Callback2<AdError2> onError) {
        BaseInterstitialAd baseAd;
        if (adStrategyItem.getSlot().isNativeTemplate()) {
            // The same MtgNativeFeedLoader class used by the feed delegate renders the template
            // here.
            baseAd = new NativeTemplateInterstitialAd(new MtgNativeFeedLoader());

            baseAd.applyExtraConfig(payload);
            baseAd.bindActivityRef(payload.get("sa_ad_root_activity"));
            fillBidFields(baseAd, adStrategyItem, payload, timeout, biddingCallback, onReady, onError);

            ((NativeTemplateInterstitialAd)baseAd).setupAdCallbacks();
            // Bidding starts after setupAdCallbacks has run on the wrapper.
            baseAd.startBidding();
        } else {
            // The plain adapter receives no activity reference from the payload.
            baseAd = new InterstitialAdapter();
            baseAd.applyExtraConfig(payload);
            fillBidFields(baseAd, adStrategyItem, payload, timeout, biddingCallback, onReady, onError);

            baseAd.startBidding();
        }
        return baseAd;
    }

    @Override
    public BiddingAd createLoadAd(AdStrategyItem adStrategyItem, Object fromBidAd, Map<String, Object> payload, long timeout, Callback2<BiddingAd> onAdLoad, Callback2<BiddingAd> onAdCached, Callback2<AdError2> onError) {
        BaseInterstitialAd baseAd;
        if (fromBidAd != null) {
            // The cast requires fromBidAd to be a BaseInterstitialAd from createBidAd; it is
            // reported as loaded straight away.
            baseAd = (BaseInterstitialAd)fromBidAd;
            onAdLoad.onResult(baseAd);
        } else {
            if (adStrategyItem.getSlot().isNativeTemplate()) {
                baseAd = new NativeTemplateInterstitialAd(new MtgNativeFeedLoader());

                baseAd.applyExtraConfig(payload);
                baseAd.bindActivityRef(payload.get("sa_ad_root_activity"));
                fillLoadFields(baseAd, adStrategyItem, payload, timeout, onAdLoad, onAdCached, onError);

                ((NativeTemplateInterstitialAd)baseAd).setupAdCallbacks();
                // As in bidding, loading starts after setupAdCallbacks.
                baseAd.startLoading();
            } else {
                baseAd = new InterstitialAdapter();
                baseAd.applyExtraConfig(payload);

                fillLoadFields(baseAd, adStrategyItem, payload, timeout, onAdLoad, onAdCached, onError);
                baseAd.startLoading();
            }
        }

        return baseAd;
    }
}
