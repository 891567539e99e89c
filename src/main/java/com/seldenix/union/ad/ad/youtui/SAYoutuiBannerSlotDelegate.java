/*
 * Creates YouTui banner ads through a BannerAdapter, either for bidding or for plain loading. Both
 * paths copy the same three input-map entries onto a new adapter: the container view group, the
 * root activity and the ad size. Each path starts the adapter only after its fields and callbacks
 * are set. The load path instead returns a cached adapter directly when one is supplied.
 */
package com.seldenix.union.ad.ad.youtui;

import android.view.ViewGroup;

import com.seldenix.ad2.AbstractAdapter;
import com.seldenix.ad2.AdStrategyItem;
import com.seldenix.ad2.BiddingAd;
import com.seldenix.adapter.BannerAdapter;
import com.seldenix.common.AdError2;
import com.seldenix.common.Callback2;
import com.seldenix.common.PriceCallback;
import com.seldenix.union.ad.api.SAAdSize;

import java.util.Map;

public class SAYoutuiBannerSlotDelegate extends AbstractAdapter {
    public SAYoutuiBannerSlotDelegate(String name) {
        super(name);
    }

    /**
     * The container and size are cast from the map without checks. An entry of another type throws
     * ClassCastException, and a missing entry is passed on as null.
     */
    @Override
    public Object createBidAd(AdStrategyItem pairItem, Map<String, Object> inputParams, long bidTimeout, PriceCallback<Float, BiddingAd> priceSuccess, Callback2<BiddingAd> success, Callback2<AdError2> error) {
        BannerAdapter bannerAdapter = new BannerAdapter();
        fillBidFields(bannerAdapter, pairItem, inputParams, bidTimeout, priceSuccess, success, error);
        bannerAdapter.setContainer((ViewGroup) inputParams.get("sa_ad_container"));
        bannerAdapter.setActivityRef(inputParams.get("sa_ad_root_activity"));
        bannerAdapter.setAdSize((SAAdSize) inputParams.get("sa_ad_size_key"));
        bannerAdapter.startBidding();
        return bannerAdapter;
    }

    @Override
    public BiddingAd createLoadAd(AdStrategyItem pairItem, Object cacheAd, Map<String, Object> inputParams, long loadTimeout, Callback2<BiddingAd> success, Callback2<BiddingAd> ready, Callback2<AdError2> error) {
        BannerAdapter bannerAdapter;
        // A cached adapter is reported as successful and returned without receiving this request's
        // container, activity or size.
        if (cacheAd != null) {
            bannerAdapter = (BannerAdapter) cacheAd;
            success.onResult(bannerAdapter);
        } else {
            bannerAdapter = new BannerAdapter();
            fillLoadFields(bannerAdapter, pairItem, inputParams, loadTimeout, success, ready, error);
            bannerAdapter.setContainer((ViewGroup) inputParams.get("sa_ad_container"));
            bannerAdapter.setActivityRef(inputParams.get("sa_ad_root_activity"));
            bannerAdapter.setAdSize((SAAdSize) inputParams.get("sa_ad_size_key"));
            bannerAdapter.startLoading();
        }
        return bannerAdapter;
    }

    /**
     * Same fixed cache lifetime as the other YouTui delegates.
     */
    @Override
    public long cacheTimeout() {
        return 3480000L;
    }
}
