/*
 * Creates Baidu splash ads for bidding or loading. With a native template, the slot gets a
 * NativeTemplateSplashAd wrapping a BaiduNativeFeedAd. That wrapper is sized from the
 * splash-specific size key and gets setupBidding after its fields are filled. Otherwise a plain
 * BaiduSplashAd gets only the activity reference. On the load path, a cached ad is cast to
 * AbstractSplashAd and returned through onSuccess.
 */
package com.seldenix.union.ad.ad.baidu;

import com.seldenix.ad2.AbstractAdapter;
import com.seldenix.ad2.AdStrategyItem;
import com.seldenix.ad2.BiddingAd;
import com.seldenix.baidu.BaiduNativeFeedAd;
import com.seldenix.baidu.BaiduSplashAd;
import com.seldenix.common.AdError2;
import com.seldenix.common.Callback2;
import com.seldenix.common.PriceCallback;
import com.seldenix.nativesplash.NativeTemplateSplashAd;
import com.seldenix.splash2.AbstractSplashAd;
import com.seldenix.union.ad.api.SAAdSize;

import java.util.Map;

public class SABaiduSplashSlotDelegate extends AbstractAdapter {
    public SABaiduSplashSlotDelegate(String sdkName) {
        super(sdkName);
    }

    @Override
    public Object createBidAd(AdStrategyItem strategy, Map<String, Object> extra, long timeoutInMills, PriceCallback<Float, BiddingAd> biddingCallback, Callback2<BiddingAd> onSelectedCallback, Callback2<AdError2> onErrorCallback) {
        BiddingAd ad;
        if (strategy.getSlot().useNativeTemplate()) {
            ad = new NativeTemplateSplashAd(new BaiduNativeFeedAd());

            NativeTemplateSplashAd ad2 = (NativeTemplateSplashAd) ad;
            ad2.setActivityRef(extra.get("sa_ad_root_activity"));
            // Splash reads sa_splash_ad_size_key, not the sa_ad_size_key used by the other
            // delegates. A missing key gives null.
            ad2.setAdSize((SAAdSize) (extra.get("sa_splash_ad_size_key")));
            fillBidFields(ad2, strategy, extra, timeoutInMills, biddingCallback, onSelectedCallback, onErrorCallback);
            // setupBidding runs after fillBidFields and before startBidding. The load path uses
            // the same order.
            ad2.setupBidding();
            ad2.startBidding();
        } else {
            ad = new BaiduSplashAd();

            BaiduSplashAd ad2 = (BaiduSplashAd) ad;
            ad2.setActivityRef(extra.get("sa_ad_root_activity"));
            // The plain splash ad gets no size, only the activity reference, before its fields are
            // filled.
            fillBidFields(ad2, strategy, extra, timeoutInMills, biddingCallback, onSelectedCallback, onErrorCallback);
            ad2.startBidding();
        }
        return ad;
    }

    @Override
    public BiddingAd createLoadAd(AdStrategyItem strategy, Object cacheAd, Map<String, Object> extra, long timeoutInMills, Callback2<BiddingAd> onSuccess, Callback2<BiddingAd> onBid, Callback2<AdError2> onError) {
        AbstractSplashAd ad;
        if (cacheAd != null) {
            // A cached ad that is not an AbstractSplashAd throws ClassCastException here.
            ad = (AbstractSplashAd) cacheAd;
            onSuccess.onResult(ad);
        } else {
            if (strategy.getSlot().useNativeTemplate()) {
                ad = new NativeTemplateSplashAd(new BaiduNativeFeedAd());

                NativeTemplateSplashAd ad2 = (NativeTemplateSplashAd) ad;
                ad2.setActivityRef(extra.get("sa_ad_root_activity"));
                ad2.setAdSize((SAAdSize) (extra.get("sa_splash_ad_size_key")));

                fillLoadFields(ad2, strategy, extra, timeoutInMills, onSuccess, onBid, onError);
                // setupBidding is called here as well, even though this is the load path, between
                // fillLoadFields and startLoading.
                ad2.setupBidding();
                ad2.startLoading();
            } else {
                ad = new BaiduSplashAd();
                // AbstractSplashAd declares setActivityRef and startLoading, so this branch needs
                // no cast.
                ad.setActivityRef(extra.get("sa_ad_root_activity"));
                fillLoadFields(ad, strategy, extra, timeoutInMills, onSuccess, onBid, onError);
                ad.startLoading();
            }
        }
        return ad;
    }

    @Override
    public long cacheTimeout() {
        // 28 × 60 × 1000 = 1,680,000 ms, a 28-minute cache timeout.
        return 28 * 60 * 1000;
    }
}
