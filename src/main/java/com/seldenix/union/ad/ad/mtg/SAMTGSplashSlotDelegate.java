/*
 * Builds MTG-backed splash ads for either a bidding round or a direct load. The slot configuration
 * picks between a native-template splash wrapped around an MtgNativeFeedLoader and a plain
 * MBridgeSplashAd. createBidAd configures the chosen ad, gives it the shared bid fields and starts
 * bidding. createLoadAd either hands back a preloaded ad through onAdComplete or builds one the
 * same way and starts loading. cacheTimeout reports how long a created ad may be kept.
 */
package com.seldenix.union.ad.ad.mtg;

import com.seldenix.common.AdError2;
import com.seldenix.common.Callback2;
import com.seldenix.common.PriceCallback;
import com.seldenix.ad2.AbstractAdapter;
import com.seldenix.ad2.AdStrategyItem;
import com.seldenix.ad2.BiddingAd;
import com.seldenix.mbridge.adapter.MBridgeSplashAd;
import com.seldenix.nativefeed.MtgNativeFeedLoader;
import com.seldenix.nativesplash.NativeTemplateSplashAd;
import com.seldenix.splash2.AbstractSplashAd;
import com.seldenix.union.ad.api.SAAdSize;

import java.util.Map;

public class SAMTGSplashSlotDelegate extends AbstractAdapter {
    public SAMTGSplashSlotDelegate(String name) {
        super(name);
    }

    @Override
    public Object createBidAd(AdStrategyItem strategyItem, Map<String, Object> extras, long timeoutMills, PriceCallback<Float, BiddingAd> priceCallback, Callback2<BiddingAd> onAdComplete, Callback2<AdError2> onAdFail) {
        // The template branch also takes its splash size from extras under
        // "sa_splash_ad_size_key". It sets up its splash callbacks after fillBidFields and before
        // startBidding, and both builders keep that order.
        if (strategyItem.getSlotConfig().isNativeTemplate()) {
            NativeTemplateSplashAd splashAd = new NativeTemplateSplashAd(new MtgNativeFeedLoader());
            splashAd.bindActivityRef(extras.get("sa_ad_root_activity"));
            splashAd.setAdSize((SAAdSize) extras.get("sa_splash_ad_size_key"));
            fillBidFields(splashAd, strategyItem, extras, timeoutMills, priceCallback, onAdComplete, onAdFail);
            splashAd.setupSplashCallbacks();
            splashAd.startBidding();
            return splashAd;
        } else {
            // The plain MBridge branch takes no ad size, and it binds the activity only after the
            // bid fields are filled.
            MBridgeSplashAd splashAd = new MBridgeSplashAd();
            fillBidFields(splashAd, strategyItem, extras, timeoutMills, priceCallback, onAdComplete, onAdFail);
            splashAd.bindActivityRef(extras.get("sa_ad_root_activity"));
            splashAd.startBidding();
            return splashAd;
        }
    }

    @Override
    public long cacheTimeout() {
        // 3480 * 1000L is 3,480,000 ms, or 58 minutes; the L suffix keeps the product a long.
        return 3480 * 1000L;
    }

    @Override
    public BiddingAd createLoadAd(AdStrategyItem strategyItem, Object preload, Map<String, Object> extras, long timeoutMills, Callback2<BiddingAd> onAdComplete, Callback2<BiddingAd> onAdBackupComplete, Callback2<AdError2> onAdFail) {
        AbstractSplashAd splashAd;
        // A non-null preload must be an AbstractSplashAd, or the cast throws ClassCastException.
        // It is reported complete at once and returned without starting another load.
        if (preload != null) {
            splashAd = (AbstractSplashAd) preload;
            onAdComplete.onResult(splashAd);
        } else {
            if (strategyItem.getSlotConfig().isNativeTemplate()) {
                splashAd = new NativeTemplateSplashAd(new MtgNativeFeedLoader());
                splashAd.bindActivityRef(extras.get("sa_ad_root_activity"));
                splashAd.setAdSize((SAAdSize) extras.get("sa_splash_ad_size_key"));
                fillLoadFields(splashAd, strategyItem, extras, timeoutMills, onAdComplete, onAdBackupComplete, onAdFail);
                ((NativeTemplateSplashAd)splashAd).setupSplashCallbacks();
                splashAd.startLoading();
            } else {
                splashAd = new MBridgeSplashAd();
                fillLoadFields(splashAd, strategyItem, extras, timeoutMills, onAdComplete, onAdBackupComplete, onAdFail);
                splashAd.bindActivityRef(extras.get("sa_ad_root_activity"));
                splashAd.startLoading();
            }

        }
        return splashAd;
    }
}
