/*
 * Builds GDT splash ads in two forms, chosen by the slot's isNativeTemplate flag: a
 * NativeTemplateSplashAd wrapping a new GDTNativeFeedAd, or a GdtSplashAd. Both forms read the
 * root activity and the splash-specific size key, sa_splash_ad_size_key, rather than the
 * sa_ad_size_key used by the banner and feed adapters. createBidAd starts bidding, and
 * createLoadAd reuses a bid object or builds and loads a new ad.
 */
package com.seldenix.union.ad.ad.gdt;

import com.seldenix.ad2.AbstractAdapter;
import com.seldenix.ad2.AdStrategyItem;
import com.seldenix.ad2.BiddingAd;
import com.seldenix.common.AdError2;
import com.seldenix.common.Callback2;
import com.seldenix.common.PriceCallback;
import com.seldenix.gdt.GDTNativeFeedAd;
import com.seldenix.adapter5.GdtSplashAd;
import com.seldenix.nativesplash.NativeTemplateSplashAd;
import com.seldenix.splash2.AbstractSplashAd;
import com.seldenix.union.ad.api.SAAdSize;

import java.util.Map;

public class SAGDTSplashSlotDelegate extends AbstractAdapter {
    public SAGDTSplashSlotDelegate(String delegate) {
        super(delegate);
    }

    @Override
    public Object createBidAd(AdStrategyItem strategyItem, Map<String, Object> extras, long timeout, PriceCallback<Float, BiddingAd> priceCallback, Callback2<BiddingAd> successCallback, Callback2<AdError2> failCallback) {
        if (strategyItem.getSlot().isNativeTemplate()) {
            NativeTemplateSplashAd splashAd = new NativeTemplateSplashAd(new GDTNativeFeedAd());
            splashAd.bindActivityRef(extras.get("sa_ad_root_activity"));
            splashAd.setAdSize((SAAdSize) extras.get("sa_splash_ad_size_key"));
            fillBidFields(splashAd, strategyItem, extras, timeout, priceCallback, successCallback, failCallback);
            // setupBidding runs after fillBidFields and before startBidding. The load path makes
            // the same call right before startLoading.
            splashAd.setupBidding();
            splashAd.startBidding();
            return splashAd;
        } else {
            GdtSplashAd ad = new GdtSplashAd();
            // For the plain splash the fill helper runs first and the activity and size are set
            // afterwards, which is the reverse of the template path. In both forms every setter
            // finishes before startBidding.
            fillBidFields(ad, strategyItem, extras, timeout, priceCallback, successCallback, failCallback);
            ad.bindActivityRef(extras.get("sa_ad_root_activity"));
            ad.setAdSize((SAAdSize) extras.get("sa_splash_ad_size_key"));
            ad.startBidding();
            return ad;
        }
    }

    @Override
    public BiddingAd createLoadAd(AdStrategyItem strategyItem, Object bidAdObject, Map<String, Object> extras, long timeout, Callback2<BiddingAd> successCallback, Callback2<BiddingAd> lossCallback, Callback2<AdError2> failCallback) {
        AbstractSplashAd ad;
        if (bidAdObject != null) {
            // AbstractSplashAd is the common type of both forms, so either bid result casts here
            // and goes to successCallback without a new load.
            ad = (AbstractSplashAd) bidAdObject;
            successCallback.onResult(ad);
        } else {
            if (strategyItem.getSlot().isNativeTemplate()) {
                NativeTemplateSplashAd splashAd = new NativeTemplateSplashAd(new GDTNativeFeedAd());
                ad = splashAd;
                ad.bindActivityRef(extras.get("sa_ad_root_activity"));
                ad.setAdSize((SAAdSize) extras.get("sa_splash_ad_size_key"));
                fillLoadFields(ad, strategyItem, extras, timeout, successCallback, lossCallback, failCallback);
                // The template form calls setupBidding even when it loads without a bid, keeping
                // the same call sequence as the bid path.
                splashAd.setupBidding();
                ad.startLoading();
            } else {
                ad = new GdtSplashAd();
                fillLoadFields(ad, strategyItem, extras, timeout, successCallback, lossCallback, failCallback);
                ad.bindActivityRef(extras.get("sa_ad_root_activity"));
                ad.setAdSize((SAAdSize) extras.get("sa_splash_ad_size_key"));
                ad.startLoading();
            }
        }
        return ad;
    }


    /**
     * This is the same 1,680,000-millisecond lifetime the other slot adapters in this package
     * return.
     */
    @Override
    public long cacheTimeout() {
        // 28 minutes
        return 1680000L;
    }
}
