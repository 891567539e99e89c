/*
 * Builds GDT interstitial ads in one of two forms, chosen by the slot's isNativeTemplate flag: a
 * NativeTemplateInterstitialAd wrapping a GDTNativeFeedAd, or a plain GDTInterstitialAd.
 * createBidAd starts bidding in the chosen form. createLoadAd either hands back an existing bid
 * object or builds and loads a new ad in the same way. The template path calls setupAdCallbacks
 * after the fill helper and skips the full-screen config, while the plain path applies the
 * strategy item's full-screen config instead.
 */
package com.seldenix.union.ad.ad.gdt;

import com.seldenix.ad2.AbstractAdapter;
import com.seldenix.ad2.AdStrategyItem;
import com.seldenix.ad2.BiddingAd;
import com.seldenix.base.BaseInterstitialAd;
import com.seldenix.common.AdError2;
import com.seldenix.common.Callback2;
import com.seldenix.common.PriceCallback;
import com.seldenix.gdt.GDTInterstitialAd;
import com.seldenix.gdt.GDTNativeFeedAd;
import com.seldenix.nativesplash.NativeTemplateInterstitialAd;

import java.util.Map;

public class SAGDTInterstitialSlotDelegate extends AbstractAdapter {
    public SAGDTInterstitialSlotDelegate(String delegate) {
        super(delegate);
    }

    @Override
    public Object createBidAd(AdStrategyItem strategyItem, Map<String, Object> extras, long timeout, PriceCallback<Float, BiddingAd> priceCallback, Callback2<BiddingAd> successCallback, Callback2<AdError2> failCallback) {
        if (strategyItem.getSlot().isNativeTemplate()) {
            // Each call wraps a newly created GDTNativeFeedAd.
            NativeTemplateInterstitialAd interstitialAd = new NativeTemplateInterstitialAd(new GDTNativeFeedAd());
            interstitialAd.applyExtraConfig(extras);
            interstitialAd.bindActivityRef(extras.get("sa_ad_root_activity"));
            fillBidFields(interstitialAd, strategyItem, extras, timeout, priceCallback, successCallback, failCallback);
            // setupAdCallbacks is called only after fillBidFields, which is the same order
            // createLoadAd keeps with fillLoadFields.
            interstitialAd.setupAdCallbacks();
            interstitialAd.startBidding();
            return interstitialAd;
        } else {
            GDTInterstitialAd ad = new GDTInterstitialAd();
            ad.applyExtraConfig(extras);
            ad.bindActivityRef(extras.get("sa_ad_root_activity"));
            // Only the non-template form applies the strategy item's full-screen settings.
            ad.applyFullScreenConfig(strategyItem);
            fillBidFields(ad, strategyItem, extras, timeout, priceCallback, successCallback, failCallback);
            ad.startBidding();
            return ad;
        }
    }

    @Override
    public BiddingAd createLoadAd(AdStrategyItem strategyItem, Object bidAdObject, Map<String, Object> extras, long timeout, Callback2<BiddingAd> successCallback, Callback2<BiddingAd> lossCallback, Callback2<AdError2> failCallback) {
        BaseInterstitialAd ad;
        if (bidAdObject != null) {
            // Both forms are assignable to BaseInterstitialAd, so either object from createBidAd
            // casts here and is reported as loaded without a new request.
            ad = (BaseInterstitialAd) bidAdObject;
            successCallback.onResult(ad);
        } else {
            if (strategyItem.getSlot().isNativeTemplate()) {
                NativeTemplateInterstitialAd interstitialAd = new NativeTemplateInterstitialAd(new GDTNativeFeedAd());
                // interstitialAd and ad refer to the same object. setupAdCallbacks is reached
                // through the subclass variable and every other call through the base variable.
                ad = interstitialAd;
                ad.applyExtraConfig(extras);
                ad.bindActivityRef(extras.get("sa_ad_root_activity"));
                fillLoadFields(ad, strategyItem, extras, timeout, successCallback, lossCallback, failCallback);
                interstitialAd.setupAdCallbacks();
                ad.startLoading();
            } else {
                ad = new GDTInterstitialAd();
                ad.applyExtraConfig(extras);
                ad.bindActivityRef(extras.get("sa_ad_root_activity"));
                ad.applyFullScreenConfig(strategyItem);
                fillLoadFields(ad, strategyItem, extras, timeout, successCallback, lossCallback, failCallback);
                // The plain form fills the load fields after its setters and starts loading last.
                ad.startLoading();
            }
        }
        return ad;
    }

    @Override
    public long cacheTimeout() {
        // 28 minutes
        return 1680000L;
    }
}
