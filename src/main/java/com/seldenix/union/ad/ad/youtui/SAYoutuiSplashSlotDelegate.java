/*
 * Creates YouTui splash ads, using a NativeTemplateSplashAd around a new NativeFeedAdapter for
 * template slots and a SplashAd2 otherwise. The template form also takes its size from the
 * splash-specific size key in the input map. On both the bid and the load path, it has
 * setupBidding called after its fields are filled and before it starts. A cached splash ad given
 * to the load path is reported and returned as is.
 */
package com.seldenix.union.ad.ad.youtui;

import com.seldenix.ad2.AbstractAdapter;
import com.seldenix.ad2.AdStrategyItem;
import com.seldenix.ad2.BiddingAd;
import com.seldenix.adapter.NativeFeedAdapter;
import com.seldenix.adapter.SplashAd2;
import com.seldenix.common.AdError2;
import com.seldenix.common.Callback2;
import com.seldenix.common.PriceCallback;
import com.seldenix.nativesplash.NativeTemplateSplashAd;
import com.seldenix.splash2.AbstractSplashAd;
import com.seldenix.union.ad.api.SAAdSize;

import java.util.Map;

public class SAYoutuiSplashSlotDelegate extends AbstractAdapter {
    public SAYoutuiSplashSlotDelegate(String name) {
        super(name);
    }

    @Override
    public Object createBidAd(AdStrategyItem pairItem, Map<String, Object> inputParams, long bidTimeout, PriceCallback<Float, BiddingAd> priceSuccess, Callback2<BiddingAd> success, Callback2<AdError2> error) {
        // Only the template form reads a size; SplashAd2 gets the activity and the bid fields but
        // no size from the map.
        if (pairItem.getSlot().isTemplate()) {
            NativeTemplateSplashAd splashAd = new NativeTemplateSplashAd(new NativeFeedAdapter());
            splashAd.setActivityRef(inputParams.get("sa_ad_root_activity"));
            // This reads the splash-specific size entry, not the general ad size key used by the
            // banner and feed delegates.
            splashAd.setAdSize((SAAdSize) inputParams.get("sa_splash_ad_size_key"));
            fillBidFields(splashAd, pairItem, inputParams, bidTimeout, priceSuccess, success, error);
            splashAd.setupBidding();
            splashAd.startBidding();
            return splashAd;
        } else {
            SplashAd2 splashAd = new SplashAd2();
            fillBidFields(splashAd, pairItem, inputParams, bidTimeout, priceSuccess, success, error);
            splashAd.setActivityRef(inputParams.get("sa_ad_root_activity"));
            splashAd.startBidding();
            return splashAd;
        }
    }

    @Override
    public BiddingAd createLoadAd(AdStrategyItem pairItem, Object cacheAd, Map<String, Object> inputParams, long loadTimeout, Callback2<BiddingAd> success, Callback2<BiddingAd> ready, Callback2<AdError2> error) {
        AbstractSplashAd splashAd;
        if (cacheAd != null) {
            splashAd = (AbstractSplashAd) cacheAd;
            success.onResult(splashAd);
        } else {
            if (pairItem.getSlot().isTemplate()) {
                // Held in its own typed variable because setAdSize and setupBidding are called on
                // the template type, while the other calls go through AbstractSplashAd.
                NativeTemplateSplashAd splashAdForUnitedExceed = new NativeTemplateSplashAd(new NativeFeedAdapter());
                splashAd = splashAdForUnitedExceed;
                splashAd.setActivityRef(inputParams.get("sa_ad_root_activity"));
                splashAdForUnitedExceed.setAdSize((SAAdSize) inputParams.get("sa_splash_ad_size_key"));
                fillLoadFields(splashAd, pairItem, inputParams, loadTimeout, success, ready, error);
                // setupBidding is called on the load path too, between fillLoadFields and
                // startLoading, matching the order on the bid path.
                splashAdForUnitedExceed.setupBidding();
                splashAd.startLoading();
            } else {
                splashAd = new SplashAd2();
                fillLoadFields(splashAd, pairItem, inputParams, loadTimeout, success, ready, error);
                splashAd.setActivityRef(inputParams.get("sa_ad_root_activity"));
                splashAd.startLoading();
            }
        }

        return splashAd;
    }

    /**
     * Same fixed cache lifetime as the other YouTui delegates.
     */
    @Override
    public long cacheTimeout() {
        return 3480000L;
    }
}
