/*
 * Serves CSJ banner slots. createBidAd always fails with FAILED. createLoadAd either reuses a
 * BannerAd passed in as bidAd and reports it at once, or builds a new one from the request map and
 * starts loading it. Loaded banners stay cacheable for 178 minutes.
 */
package com.seldenix.union.ad.ad.csj;

import android.view.ViewGroup;

import com.seldenix.ad2.AbstractAdapter;
import com.seldenix.ad2.AdStrategyItem;
import com.seldenix.ad2.BiddingAd;
import com.seldenix.ads.BannerAd;
import com.seldenix.common.AdError2;
import com.seldenix.common.Callback2;
import com.seldenix.common.PriceCallback;
import com.seldenix.union.ad.api.SAAdSize;

import java.util.Map;

public class SACSJBannerSlotDelegate extends AbstractAdapter {

    public SACSJBannerSlotDelegate(String platform) {
        super(platform);
    }

    @Override
    public Object createBidAd(AdStrategyItem item, Map<String, Object> map, long defaultTimeout, PriceCallback<Float, BiddingAd> priceCallback, Callback2<BiddingAd> resultCallback, Callback2<AdError2> errCallback) {
        errCallback.accept(AdError2.FAILED);
        return null;
    }

    @Override
    public BiddingAd createLoadAd(AdStrategyItem item, Object bidAd, Map<String, Object> map, long defaultTimeout, Callback2<BiddingAd> resultCallback, Callback2<BiddingAd> cacheCallback, Callback2<AdError2> errCallback) {
        BannerAd banner;
        // A supplied bid object is cast to BannerAd and handed to resultCallback without loading
        // again. An object of any other type would throw ClassCastException.
        if (bidAd != null) {
            banner = (BannerAd) bidAd;
            resultCallback.accept(banner);
        } else {
            banner = new BannerAd();
            setupLoadAd(banner, item, map, defaultTimeout, resultCallback, cacheCallback, errCallback);
            // The container must be a ViewGroup and the size an SAAdSize, or these casts throw.
            banner.setContainer((ViewGroup) map.get("sa_ad_container"));
            banner.setActivityRef(map.get("sa_ad_root_activity"));
            banner.setAdSize((SAAdSize) map.get("sa_ad_size_key"));
            banner.startLoading();
        }
        return banner;
    }

    @Override
    public long cacheTimeout() {
        // 178 * 60 * 1000 = 10,680,000 ms, which is just under three hours.
        return 178 * 60 * 1000;
    }

}
