/*
 * Supplies Oneway splash ads by loading only, and refuses bids with UNSUPPORTED_BIDDING.
 * createLoadAd returns a preloaded splash after reporting it complete. Otherwise it builds either
 * a native-template splash around an OnewayFeedLoader or a SplashAdWrapper, fills the shared load
 * fields and starts loading.
 */
package com.seldenix.union.ad.ad.oneway;

import com.seldenix.ad.SplashAdWrapper;
import com.seldenix.ad2.AbstractAdapter;
import com.seldenix.ad2.AdStrategyItem;
import com.seldenix.ad2.BiddingAd;
import com.seldenix.common.AdError2;
import com.seldenix.common.Callback2;
import com.seldenix.common.PriceCallback;
import com.seldenix.nativead.OnewayFeedLoader;
import com.seldenix.nativesplash.NativeTemplateSplashAd;
import com.seldenix.splash2.AbstractSplashAd;

import java.util.Map;

public class SAOnewaySplashSlotDelegate extends AbstractAdapter {

    public SAOnewaySplashSlotDelegate(String name) {
        super(name);
    }

    @Override
    public Object createBidAd(AdStrategyItem strategyItem, Map<String, Object> extras, long timeoutMills, PriceCallback<Float, BiddingAd> priceCallback, Callback2<BiddingAd> onAdComplete, Callback2<AdError2> onAdFail) {
        // No splash is created for a bid request; the caller receives the failure callback and
        // null.
        onAdFail.onResult(AdError2.UNSUPPORTED_BIDDING);
        return null;
    }

    @Override
    public BiddingAd createLoadAd(AdStrategyItem strategyItem, Object preload, Map<String, Object> extras, long timeoutMills, Callback2<BiddingAd> onAdComplete, Callback2<BiddingAd> onAdBackupComplete, Callback2<AdError2> onAdFail) {
        AbstractSplashAd splashAd;
        // A non-null preload must be an AbstractSplashAd. It is reported through onAdComplete and
        // returned without a new load.
        if (preload != null) {
            splashAd = (AbstractSplashAd) preload;
            onAdComplete.onResult(splashAd);
        } else {
            if (strategyItem.getSlotConfig().isNativeTemplate()) {
                NativeTemplateSplashAd nativeTemplateSplashAd = new NativeTemplateSplashAd(new OnewayFeedLoader());
                splashAd = nativeTemplateSplashAd;
                splashAd.bindActivityRef(extras.get("sa_ad_root_activity"));
                fillLoadFields(splashAd, strategyItem, extras, timeoutMills, onAdComplete, onAdBackupComplete, onAdFail);
                // The template splash wires its callbacks after the load fields are filled and
                // before startLoading.
                nativeTemplateSplashAd.setupSplashCallbacks();
                splashAd.startLoading();
            } else {
                splashAd = new SplashAdWrapper();
                // The wrapper branch fills the load fields before binding the activity, which is
                // the reverse of the template branch.
                fillLoadFields(splashAd, strategyItem, extras, timeoutMills, onAdComplete, onAdBackupComplete, onAdFail);
                splashAd.bindActivityRef(extras.get("sa_ad_root_activity"));
                splashAd.startLoading();
            }

        }

        return splashAd;
    }

    @Override
    public long cacheTimeout() {
        // 1,680,000 ms, or 28 minutes.
        return 28 * 60 * 1000L;
    }
}
