/*
 * Creates YouTui interstitial ads in one of two forms, chosen by the slot's template flag. A
 * template slot wraps a new NativeFeedAdapter in a NativeTemplateInterstitialAd, and any other
 * slot uses an InterstitialAdapter. Each form receives the input map as extra config, the root
 * activity and the bid or load fields, and is then started. The template form also has
 * setupAdCallbacks called after its fields are filled and before it starts. The load path hands
 * back a supplied cached interstitial unchanged.
 */
package com.seldenix.union.ad.ad.youtui;

import com.seldenix.ad2.AbstractAdapter;
import com.seldenix.ad2.AdStrategyItem;
import com.seldenix.ad2.BiddingAd;
import com.seldenix.adapter.InterstitialAdapter;
import com.seldenix.adapter.NativeFeedAdapter;
import com.seldenix.base.BaseInterstitialAd;
import com.seldenix.common.AdError2;
import com.seldenix.common.Callback2;
import com.seldenix.common.PriceCallback;
import com.seldenix.nativesplash.NativeTemplateInterstitialAd;

import java.util.Map;

public class SAYoutuiInterstitialSlotDelegate extends AbstractAdapter {
    public SAYoutuiInterstitialSlotDelegate(String name) {
        super(name);
    }

    @Override
    public Object createBidAd(AdStrategyItem pairItem, Map<String, Object> inputParams, long bidTimeout, PriceCallback<Float, BiddingAd> priceSuccess, Callback2<BiddingAd> success, Callback2<AdError2> error) {
        // In the template form, setupAdCallbacks runs only after fillBidFields and before
        // startBidding, and the load path keeps the same order.
        if (pairItem.getSlot().isTemplate()) {
            NativeTemplateInterstitialAd interstitialAd = new NativeTemplateInterstitialAd(new NativeFeedAdapter());
            interstitialAd.applyExtraConfig(inputParams);
            interstitialAd.bindActivityRef(inputParams.get("sa_ad_root_activity"));
            fillBidFields(interstitialAd, pairItem, inputParams, bidTimeout, priceSuccess, success, error);
            interstitialAd.setupAdCallbacks();
            interstitialAd.startBidding();
            return interstitialAd;
        } else {
            // The non-template form binds the activity after filling the bid fields, the reverse
            // of the template branch.
            InterstitialAdapter interstitialAd = new InterstitialAdapter();
            interstitialAd.applyExtraConfig(inputParams);
            fillBidFields(interstitialAd, pairItem, inputParams, bidTimeout, priceSuccess, success, error);
            interstitialAd.bindActivityRef(inputParams.get("sa_ad_root_activity"));
            interstitialAd.startBidding();
            return interstitialAd;
        }
    }

    /**
     * The cached object must be a BaseInterstitialAd, which both forms are, as the assignments
     * below show. It is reported as successful and returned without being reconfigured.
     */
    @Override
    public BiddingAd createLoadAd(AdStrategyItem pairItem, Object cacheAd, Map<String, Object> inputParams, long loadTimeout, Callback2<BiddingAd> success, Callback2<BiddingAd> ready, Callback2<AdError2> error) {
        BaseInterstitialAd interstitialAd;

        if (cacheAd != null) {
            interstitialAd = (BaseInterstitialAd) cacheAd;
            success.onResult(interstitialAd);
        } else {
            if (pairItem.getSlot().isTemplate()) {
                // Held in its own typed variable because setupAdCallbacks is called on the
                // template type, while the shared calls go through BaseInterstitialAd.
                NativeTemplateInterstitialAd interstitialAdForUnitedExceed = new NativeTemplateInterstitialAd(new NativeFeedAdapter());
                interstitialAd = interstitialAdForUnitedExceed;
                interstitialAd.applyExtraConfig(inputParams);
                interstitialAd.bindActivityRef(inputParams.get("sa_ad_root_activity"));
                fillLoadFields(interstitialAd, pairItem, inputParams, loadTimeout, success, ready, error);
                interstitialAdForUnitedExceed.setupAdCallbacks();
                interstitialAd.startLoading();
            } else {
                interstitialAd = new InterstitialAdapter();
                fillLoadFields(interstitialAd, pairItem, inputParams, loadTimeout, success, ready, error);
                interstitialAd.applyExtraConfig(inputParams);
                interstitialAd.bindActivityRef(inputParams.get("sa_ad_root_activity"));
                interstitialAd.startLoading();
            }
        }

        return interstitialAd;
    }

    /**
     * Same fixed cache lifetime as the other YouTui delegates.
     */
    @Override
    public long cacheTimeout() {
        return 3480000L;
    }
}
