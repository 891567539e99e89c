/*
 * Creates banner adapters for a custom ad network slot, either to bid or to load directly. Each
 * path builds a BannerAdapter, fills it through the base class helpers, and attaches the container
 * view, root activity and ad size from the param map. Only then does it start the adapter.
 */
package com.seldenix.union.ad.ad.custom;

import android.view.ViewGroup;

import com.seldenix.ad2.AbstractAdapter;
import com.seldenix.ad2.AdStrategyItem;
import com.seldenix.ad2.BiddingAd;
import com.seldenix.common.AdError2;
import com.seldenix.common.Callback2;
import com.seldenix.common.PriceCallback;
import com.seldenix.splash.BannerAdapter;
import com.seldenix.union.ad.api.SAAdSize;

import java.util.Map;

public class SACustomBannerSlotDelegate extends AbstractAdapter {
    public SACustomBannerSlotDelegate(String name) {
        super(name);
    }

    /**
     * The values under "sa_ad_container" and "sa_ad_size_key" are cast to ViewGroup and SAAdSize.
     * A value of another type throws ClassCastException before bidding starts.
     */
    @Override
    public Object createBidAd(AdStrategyItem item, Map<String, Object> param, long timeoutMills, PriceCallback<Float, BiddingAd> biddingCallback, Callback2<BiddingAd> successCallback, Callback2<AdError2> errorCallback) {
        BannerAdapter adapter = new BannerAdapter();
        fillBidFields(adapter, item, param, timeoutMills, biddingCallback, successCallback, errorCallback);
        adapter.setContainer((ViewGroup) param.get("sa_ad_container"));
        adapter.setActivityRef(param.get("sa_ad_root_activity"));
        adapter.setAdSize((SAAdSize) param.get("sa_ad_size_key"));
        adapter.startBidding();
        return adapter;
    }

    @Override
    public BiddingAd createLoadAd(AdStrategyItem item, Object bidAd, Map<String, Object> param, long timeoutMills, Callback2<BiddingAd> successCallback, Callback2<BiddingAd> biddingCallback, Callback2<AdError2> errorCallback) {
        BannerAdapter adapter;
        // A non-null bidAd is cast to BannerAdapter, the type createBidAd returns. It is passed
        // straight to successCallback with no new load. A bidAd of any other type throws
        // ClassCastException.
        if (bidAd != null) {
            adapter = (BannerAdapter) bidAd;
            successCallback.onResult(adapter);
        } else {
            adapter = new BannerAdapter();
            fillLoadFields(adapter, item, param, timeoutMills, successCallback, biddingCallback, errorCallback);
            adapter.setContainer((ViewGroup) param.get("sa_ad_container"));
            adapter.setActivityRef(param.get("sa_ad_root_activity"));
            adapter.setAdSize((SAAdSize) param.get("sa_ad_size_key"));
            adapter.startLoading();
        }
        return adapter;
    }

    /**
     * Same value as the other custom slot delegates. The FunLink delegates return 3480000 instead.
     */
    @Override
    public long cacheTimeout() {
        return 1680000L;
    }
}
