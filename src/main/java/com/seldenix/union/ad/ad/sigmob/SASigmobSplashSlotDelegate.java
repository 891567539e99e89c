/*
 * Supplies Sigmob splash ads for bidding and loading. The slot's native-template flag picks
 * between a NativeTemplateSplashAd around a SigmobNativeAd and a plain SigmobSplashAd. The
 * template ad also binds the activity, takes its size from "sa_splash_ad_size_key" and sets up
 * splash callbacks before starting. The load path returns a preloaded splash after reporting it
 * complete.
 */
package com.seldenix.union.ad.ad.sigmob;

import com.seldenix.ad2.AbstractAdapter;
import com.seldenix.ad2.AdStrategyItem;
import com.seldenix.ad2.BiddingAd;
import com.seldenix.common.AdError2;
import com.seldenix.common.Callback2;
import com.seldenix.common.PriceCallback;
import com.seldenix.nativead2.SigmobNativeAd;
import com.seldenix.nativesplash.NativeTemplateSplashAd;
import com.seldenix.sigmob.SigmobSplashAd;
import com.seldenix.splash2.AbstractSplashAd;
import com.seldenix.union.ad.api.SAAdSize;

import java.util.Map;

public class SASigmobSplashSlotDelegate extends AbstractAdapter {
    public SASigmobSplashSlotDelegate(String name) {
        super(name);
    }

    @Override
    public Object createBidAd(AdStrategyItem strategyItem, Map<String, Object> extras, long timeoutMills, PriceCallback<Float, BiddingAd> priceCallback, Callback2<BiddingAd> onAdComplete, Callback2<AdError2> onAdFail) {
        // In the template case the callbacks are set up after fillBidFields and before
        // startBidding, and the method returns from inside this branch.
        if (strategyItem.getSlotConfig().isNativeTemplate()) {
            NativeTemplateSplashAd templateSplashAd = new NativeTemplateSplashAd(new SigmobNativeAd());
            templateSplashAd.bindActivityRef(extras.get("sa_ad_root_activity"));
            templateSplashAd.setAdSize((SAAdSize) extras.get("sa_splash_ad_size_key"));
            fillBidFields(templateSplashAd, strategyItem, extras, timeoutMills, priceCallback, onAdComplete, onAdFail);
            templateSplashAd.setupSplashCallbacks();
            templateSplashAd.startBidding();
            return templateSplashAd;
        }

        // Outside the template case a SigmobSplashAd is built with no activity or size. It is held
        // as a BiddingAd, since only the bid fields and startBidding are needed.
        BiddingAd edgeAd = new SigmobSplashAd();
        fillBidFields(edgeAd, strategyItem, extras, timeoutMills, priceCallback, onAdComplete, onAdFail);
        edgeAd.startBidding();
        return edgeAd;
    }

    @Override
    public long cacheTimeout() {
        // 3480 * 1000L is 3,480,000 ms, or 58 minutes.
        return 3480 * 1000L;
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
                NativeTemplateSplashAd nativeTemplateSplashAd = new NativeTemplateSplashAd(new SigmobNativeAd());
                splashAd = nativeTemplateSplashAd;
                splashAd.bindActivityRef(extras.get("sa_ad_root_activity"));
                splashAd.setAdSize((SAAdSize) extras.get("sa_splash_ad_size_key"));
                fillLoadFields(splashAd, strategyItem, extras, timeoutMills, onAdComplete, onAdBackupComplete, onAdFail);
                nativeTemplateSplashAd.setupSplashCallbacks();
                splashAd.startLoading();
            } else {
                // The plain splash load, like its bid counterpart, binds no activity and sets no
                // size.
                splashAd = new SigmobSplashAd();
                fillLoadFields(splashAd, strategyItem, extras, timeoutMills, onAdComplete, onAdBackupComplete, onAdFail);
                splashAd.startLoading();
            }

        }

        return splashAd;
    }
}
