/*
 * Creates Kuaishou splash ads for bidding and loading. Native-template slots get a
 * NativeTemplateSplashAd around a native loader. That wrapper is given the root activity and the
 * splash-specific size from the payload and is prepared with setupBidding. Other slots get the SDK
 * splash adapter with no payload settings. Both kinds then receive callbacks and start, and
 * createLoadAd reuses a bid ad when one is passed.
 */
package com.seldenix.union.ad.ad.ks;

import com.seldenix.ad2.AbstractAdapter;
import com.seldenix.ad2.AdStrategyItem;
import com.seldenix.ad2.BiddingAd;
import com.seldenix.common.AdError2;
import com.seldenix.common.Callback2;
import com.seldenix.common.PriceCallback;
import com.seldenix.kuaishou.KsNativeAdLoader;
import com.seldenix.kuaishou.SplashAdAdapter;
import com.seldenix.nativesplash.NativeTemplateSplashAd;
import com.seldenix.splash2.AbstractSplashAd;
import com.seldenix.union.ad.api.SAAdSize;

import java.util.Map;

public class SAKSSplashSlotDelegate extends AbstractAdapter {

    public SAKSSplashSlotDelegate(String name) {
        super(name);
    }

    @Override
    public long cacheTimeout() {
        // 3,480,000 ms is 58 minutes.
        return 3480000L;
    }

    @Override
    public Object createBidAd(AdStrategyItem adStrategyItem, Map<String, Object> payload, long timeout, PriceCallback<Float, BiddingAd> biddingCallback, Callback2<BiddingAd> onReady, Callback2<AdError2> onError) {

        AbstractSplashAd baseAd;
        if (adStrategyItem.getSlot().isNativeTemplate()){
            baseAd = new NativeTemplateSplashAd(new KsNativeAdLoader());
            baseAd.setActivityRef(payload.get("sa_ad_root_activity"));
            // The size comes from the splash size key, not the general ad size key used by the
            // feed and banner delegates; a missing entry casts to null.
            baseAd.setAdSize((SAAdSize)payload.get("sa_splash_ad_size_key"));

            // Fields are filled first; setupBidding and then startBidding follow through the
            // NativeTemplateSplashAd type.
            fillBidFields(baseAd, adStrategyItem, payload, timeout, biddingCallback, onReady, onError);

            ((NativeTemplateSplashAd)baseAd).setupBidding();
            ((NativeTemplateSplashAd)baseAd).startBidding();
        } else {
            // The plain adapter gets no activity reference or size from the payload.
            baseAd = new SplashAdAdapter();

            fillBidFields(baseAd, adStrategyItem, payload, timeout, biddingCallback, onReady, onError);
            baseAd.startBidding();
        }

        return baseAd;
    }

    @Override
    public BiddingAd createLoadAd(AdStrategyItem adStrategyItem, Object fromBidAd, Map<String, Object> payload, long timeout, Callback2<BiddingAd> onAdLoad, Callback2<BiddingAd> onAdCached, Callback2<AdError2> onError) {
        AbstractSplashAd baseAd;
        if (fromBidAd != null) {
            // An ad from createBidAd skips creation; it is cast, reported through onAdLoad
            // immediately and returned.
            baseAd = (AbstractSplashAd)fromBidAd;
            onAdLoad.onResult(baseAd);
        } else {
            if (adStrategyItem.getSlot().isNativeTemplate()){
                baseAd = new NativeTemplateSplashAd(new KsNativeAdLoader());
                baseAd.setActivityRef(payload.get("sa_ad_root_activity"));
                baseAd.setAdSize((SAAdSize)payload.get("sa_splash_ad_size_key"));
                fillLoadFields(baseAd, adStrategyItem, payload, timeout, onAdLoad, onAdCached, onError);
                ((NativeTemplateSplashAd)baseAd).setupBidding();
                // The template wrapper also goes through setupBidding on the load path before
                // loading starts.
                baseAd.startLoading();
            } else {
                baseAd = new SplashAdAdapter();
                fillLoadFields(baseAd, adStrategyItem, payload, timeout, onAdLoad, onAdCached, onError);
                baseAd.startLoading();
            }
        }

        return baseAd;    }

}
