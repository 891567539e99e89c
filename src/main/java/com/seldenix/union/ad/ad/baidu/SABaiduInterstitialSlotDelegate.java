/*
 * Creates Baidu interstitial ads for bidding or loading. When the slot asks for a native template,
 * a BaiduNativeFeedAd is wrapped in NativeTemplateInterstitialAd, which gets setupAdCallbacks
 * after its base fields are filled. Otherwise a BaiduInterstitialAd is configured from extra and
 * from the strategy's full-screen settings. In every path the fields are filled before the ad is
 * started. On the load path, a cached ad is returned at once through onSuccess.
 */
package com.seldenix.union.ad.ad.baidu;

import com.seldenix.ad2.AbstractAdapter;
import com.seldenix.ad2.AdStrategyItem;
import com.seldenix.ad2.BiddingAd;
import com.seldenix.base.BaseInterstitialAd;
import com.seldenix.baidu.BaiduInterstitialAd;
import com.seldenix.baidu.BaiduNativeFeedAd;
import com.seldenix.common.AdError2;
import com.seldenix.common.Callback2;
import com.seldenix.common.PriceCallback;
import com.seldenix.nativesplash.NativeTemplateInterstitialAd;

import java.util.Map;

public class SABaiduInterstitialSlotDelegate extends AbstractAdapter {
    public SABaiduInterstitialSlotDelegate(String sdkName) {
        super(sdkName);
    }

    @Override
    public Object createBidAd(AdStrategyItem strategy, Map<String, Object> extra, long timeoutInMills, PriceCallback<Float, BiddingAd> biddingCallback, Callback2<BiddingAd> onSelectedCallback, Callback2<AdError2> onErrorCallback) {
        BiddingAd ad;
        if (strategy.getSlot().useNativeTemplate()) {
            ad = new NativeTemplateInterstitialAd(new BaiduNativeFeedAd());
            NativeTemplateInterstitialAd ad2 = (NativeTemplateInterstitialAd) ad;
            // The activity reference is read from extra under the root-activity key. A missing key
            // gives null.
            ad2.bindActivityRef(extra.get("sa_ad_root_activity"));
            ad2.applyExtraConfig(extra);
            fillBidFields(ad, strategy, extra, timeoutInMills, biddingCallback, onSelectedCallback, onErrorCallback);
            // setupAdCallbacks sits after fillBidFields and before the start call in both template
            // paths. Keep that order when changing either one.
            ad2.setupAdCallbacks();
            ad2.startBidding();
        } else {
            ad = new BaiduInterstitialAd();
            ((BaiduInterstitialAd) ad).applyExtraConfig(extra);
            ((BaiduInterstitialAd) ad).applyFullScreenConfig(strategy);
            // The non-template ad takes both the extra map and the full strategy before
            // fillBidFields, so its full-screen settings are in place before bidding starts.
            fillBidFields(ad, strategy, extra, timeoutInMills, biddingCallback, onSelectedCallback, onErrorCallback);
            ad.startBidding();
        }
        return ad;
    }

    @Override
    public BiddingAd createLoadAd(AdStrategyItem strategy, Object cacheAd, Map<String, Object> extra, long timeoutInMills, Callback2<BiddingAd> onSuccess, Callback2<BiddingAd> onBid, Callback2<AdError2> onError) {
        BaseInterstitialAd ad;
        // A cached ad must be a BaseInterstitialAd; any other object throws ClassCastException
        // here.
        if (cacheAd != null) {
            ad = (BaseInterstitialAd) cacheAd;
            onSuccess.onResult(ad);
        } else {
            if (strategy.getSlot().useNativeTemplate()) {
                ad = new NativeTemplateInterstitialAd(new BaiduNativeFeedAd());

                NativeTemplateInterstitialAd ad2 = (NativeTemplateInterstitialAd) ad;
                ad2.applyExtraConfig(extra);
                ad2.bindActivityRef(extra.get("sa_ad_root_activity"));

                fillLoadFields(ad2, strategy, extra, timeoutInMills, onSuccess, onBid, onError);
                ad2.setupAdCallbacks();
                ad2.startLoading();
            } else {
                ad = new BaiduInterstitialAd();
                // No casts are needed in this branch because BaseInterstitialAd itself declares
                // applyExtraConfig, applyFullScreenConfig and startLoading.
                ad.applyExtraConfig(extra);
                ad.applyFullScreenConfig(strategy);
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
