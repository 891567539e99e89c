/*
 * Builds GDT rewarded video ads for the ad2 adapter. createBidAd sets the muted flag and reward
 * parameters from extras, fills the bid fields and starts bidding. createLoadAd returns an
 * existing bid object as already loaded, or builds a new ad the same way and starts loading it.
 * Unlike the banner and feed adapters, it reads no container, size or activity from extras.
 */
package com.seldenix.union.ad.ad.gdt;

import com.seldenix.ad2.AbstractAdapter;
import com.seldenix.ad2.AdStrategyItem;
import com.seldenix.ad2.BiddingAd;
import com.seldenix.common.AdError2;
import com.seldenix.common.Callback2;
import com.seldenix.common.PriceCallback;
import com.seldenix.adapter5.GdtRewardVideoAd;

import java.util.Map;

public class SAGDTRewardVideoSlotDelegate extends AbstractAdapter {
    public SAGDTRewardVideoSlotDelegate(String delegate) {
        super(delegate);
    }

    @Override
    public Object createBidAd(AdStrategyItem strategyItem, Map<String, Object> extras, long timeout, PriceCallback<Float, BiddingAd> priceCallback, Callback2<BiddingAd> successCallback, Callback2<AdError2> failCallback) {
        GdtRewardVideoAd ad = new GdtRewardVideoAd();
        // The muted flag is cast from extras; a missing key gives null, which fails on unboxing.
        ad.setMuted((Boolean) extras.get("sa_ad_video_muted"));
        // setRewardParams receives the whole extras map, not a single value taken from it.
        ad.setRewardParams(extras);
        fillBidFields(ad, strategyItem, extras, timeout, priceCallback, successCallback, failCallback);
        ad.startBidding();
        return ad;
    }

    @Override
    public BiddingAd createLoadAd(AdStrategyItem strategyItem, Object bidAdObject, Map<String, Object> extras, long timeout, Callback2<BiddingAd> successCallback, Callback2<BiddingAd> lossCallback, Callback2<AdError2> failCallback) {
        GdtRewardVideoAd ad;
        // A non-null bid object is cast to GdtRewardVideoAd and passed to successCallback at once,
        // and on that path lossCallback and failCallback are not used.
        if (bidAdObject != null) {
            ad = (GdtRewardVideoAd) bidAdObject;
            successCallback.onResult(ad);
        } else {
            ad = new GdtRewardVideoAd();
            ad.setRewardParams(extras);
            // Reward params and the muted flag are set in the opposite order from createBidAd, and
            // both are set before fillLoadFields.
            ad.setMuted((Boolean) extras.get("sa_ad_video_muted"));
            fillLoadFields(ad, strategyItem, extras, timeout, successCallback, lossCallback, failCallback);
            ad.startLoading();
        }
        return ad;
    }


    @Override
    public long cacheTimeout() {
        // 28 minutes
        return 1680000L;
    }
}
