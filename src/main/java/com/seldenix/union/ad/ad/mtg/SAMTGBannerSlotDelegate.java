/*
 * Creates Mintegral banner adapters for bidding and loading. Each adapter is given the container
 * view, root activity and size from the payload, along with the caller's callbacks, and is then
 * started. createLoadAd returns an already bid adapter instead when one is supplied.
 */
package com.seldenix.union.ad.ad.mtg;

import android.view.ViewGroup;

import com.seldenix.ad2.AbstractAdapter;
import com.seldenix.ad2.AdStrategyItem;
import com.seldenix.ad2.BiddingAd;
import com.seldenix.common.AdError2;
import com.seldenix.common.Callback2;
import com.seldenix.common.PriceCallback;
import com.seldenix.mbridge.adapter.BannerAdapter;
import com.seldenix.union.ad.api.SAAdSize;

import java.util.Map;

public class SAMTGBannerSlotDelegate extends AbstractAdapter {

    public SAMTGBannerSlotDelegate(String name) {
        super(name);
    }

    @Override
    public long cacheTimeout() {
        // 3,480,000 ms equals 58 minutes.
        return 3480000L;
    }

    @Override
    public Object createBidAd(AdStrategyItem adStrategyItem, Map<String, Object> payload, long timeout, PriceCallback<Float, BiddingAd> biddingCallback, Callback2<BiddingAd> onReady, Callback2<AdError2> onError) {
        BannerAdapter baseAd = new BannerAdapter();

        // Here the fields are filled before the container, activity and size are set; all of these
        // steps come before startBidding.
        fillBidFields(baseAd, adStrategyItem, payload, timeout, biddingCallback, onReady, onError);

        // The container cast accepts a missing entry as null but throws ClassCastException if the
        // value is not a ViewGroup.
        baseAd.setContainer((ViewGroup)payload.get("sa_ad_container"));
        baseAd.setActivityRef(payload.get("sa_ad_root_activity"));
        baseAd.setAdSize((SAAdSize) payload.get("sa_ad_size_key"));

        baseAd.startBidding();
        return baseAd;
    }

    @Override
    public BiddingAd createLoadAd(AdStrategyItem adStrategyItem, Object fromBidAd, Map<String, Object> payload, long timeout, Callback2<BiddingAd> onAdLoad, Callback2<BiddingAd> onAdCached, Callback2<AdError2> onError) {
        BannerAdapter baseAd;
        if (fromBidAd != null) {
            // A supplied bid adapter is reported as loaded at once and keeps the container and
            // size set during bidding.
            baseAd = (BannerAdapter)fromBidAd;
            onAdLoad.onResult(baseAd);
        } else {
            baseAd = new BannerAdapter();
            baseAd.setContainer((ViewGroup)payload.get("sa_ad_container"));
            baseAd.setActivityRef(payload.get("sa_ad_root_activity"));
            baseAd.setAdSize((SAAdSize) payload.get("sa_ad_size_key"));

            fillLoadFields(baseAd, adStrategyItem, payload, timeout, onAdLoad, onAdCached, onError);
            // A new adapter is fully configured and has its callbacks before loading starts.
            baseAd.startLoading();
        }

        return baseAd;    }

}
