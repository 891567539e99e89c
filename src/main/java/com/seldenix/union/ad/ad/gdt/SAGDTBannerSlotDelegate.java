/*
 * Adapts the GDT banner ad to the ad2 adapter contract. createBidAd builds a GDTBannerAd for a
 * bidding round, and createLoadAd either reuses the object that bidding produced or builds and
 * loads a new one. Both paths fill the base fields through the shared fillBidFields or
 * fillLoadFields helper. They then copy the container view, root activity and ad size out of the
 * extras map under fixed string keys before the request starts.
 */
package com.seldenix.union.ad.ad.gdt;

import android.view.ViewGroup;

import com.seldenix.ad2.AbstractAdapter;
import com.seldenix.ad2.AdStrategyItem;
import com.seldenix.ad2.BiddingAd;
import com.seldenix.common.AdError2;
import com.seldenix.common.Callback2;
import com.seldenix.common.PriceCallback;
import com.seldenix.gdt.GDTBannerAd;
import com.seldenix.union.ad.api.SAAdSize;

import java.util.Map;

public class SAGDTBannerSlotDelegate extends AbstractAdapter {
    public SAGDTBannerSlotDelegate(String delegate) {
        super(delegate);
    }

    @Override
    public Object createBidAd(AdStrategyItem strategyItem, Map<String, Object> extras, long timeout, PriceCallback<Float, BiddingAd> priceCallback, Callback2<BiddingAd> successCallback, Callback2<AdError2> failCallback) {
        GDTBannerAd ad = new GDTBannerAd();
        fillBidFields(ad, strategyItem, extras, timeout, priceCallback, successCallback, failCallback);
        // The extras values are cast unchecked, so a value of another type under one of these keys
        // throws ClassCastException here, before any request starts.
        ad.setContainer((ViewGroup) extras.get("sa_ad_container"));
        ad.setActivityRef(extras.get("sa_ad_root_activity"));
        ad.setAdSize((SAAdSize) extras.get("sa_ad_size_key"));
        // Bidding starts only after every setter has run.
        ad.startBidding();
        return ad;
    }

    @Override
    public BiddingAd createLoadAd(AdStrategyItem strategyItem, Object bidAdObject, Map<String, Object> extras, long timeout, Callback2<BiddingAd> successCallback, Callback2<BiddingAd> lossCallback, Callback2<AdError2> failCallback) {
        GDTBannerAd ad;
        // A non-null bidAdObject is cast to GDTBannerAd and passed to successCallback without
        // loading again, so it must be a banner object such as the one createBidAd returns.
        if (bidAdObject != null) {
            ad = (GDTBannerAd) bidAdObject;
            successCallback.onResult(ad);
        } else {
            ad = new GDTBannerAd();
            fillLoadFields(ad, strategyItem, extras, timeout, successCallback, lossCallback, failCallback);
            ad.setContainer((ViewGroup) extras.get("sa_ad_container"));
            ad.setActivityRef(extras.get("sa_ad_root_activity"));
            ad.setAdSize((SAAdSize) extras.get("sa_ad_size_key"));
            ad.startLoading();
        }
        return ad;
    }

    /**
     * The value is 28 × 60 × 1000 = 1,680,000 milliseconds, and every slot adapter in this package
     * returns the same value.
     */
    @Override
    public long cacheTimeout() {
        // 28 minutes
        return 1680000L;
    }
}
