/*
 * Supplies Sigmob interstitial ads for both bidding and loading. The slot's native-template flag
 * picks between a NativeTemplateInterstitialAd around a SigmobNativeAd and a plain
 * SigmobInterstitialAd. The bid path fills the shared bid fields and starts bidding. The load path
 * returns a preloaded ad after reporting it complete, or builds one the same way and starts
 * loading.
 */
package com.seldenix.union.ad.ad.sigmob;

import com.seldenix.ad2.AbstractAdapter;
import com.seldenix.ad2.AdStrategyItem;
import com.seldenix.ad2.BiddingAd;
import com.seldenix.base.BaseInterstitialAd;
import com.seldenix.common.AdError2;
import com.seldenix.common.Callback2;
import com.seldenix.common.PriceCallback;
import com.seldenix.nativead2.SigmobNativeAd;
import com.seldenix.nativesplash.NativeTemplateInterstitialAd;
import com.seldenix.sigmob.SigmobInterstitialAd;

import java.util.Map;

public class SASigmobInterstitialSlotDelegate extends AbstractAdapter {
    public SASigmobInterstitialSlotDelegate(String name) {
        super(name);
    }

    @Override
    public Object createBidAd(AdStrategyItem strategyItem, Map<String, Object> extras, long timeoutMills, PriceCallback<Float, BiddingAd> priceCallback, Callback2<BiddingAd> onAdComplete, Callback2<AdError2> onAdFail) {
        // In the bid path the template ad binds the activity and fills the bid fields before
        // applying extras. It then sets up its callbacks, and bidding always starts last.
        if (strategyItem.getSlotConfig().isNativeTemplate()) {
            NativeTemplateInterstitialAd templateInterstitialAd = new NativeTemplateInterstitialAd(new SigmobNativeAd());
            templateInterstitialAd.bindActivityRef(extras.get("sa_ad_root_activity"));
            fillBidFields(templateInterstitialAd, strategyItem, extras, timeoutMills, priceCallback, onAdComplete, onAdFail);
            templateInterstitialAd.applyExtraConfig(extras);
            templateInterstitialAd.setupAdCallbacks();
            templateInterstitialAd.startBidding();
            return templateInterstitialAd;
        } else {
            // The plain Sigmob interstitial applies extras before the bid fields and is never
            // bound to an activity, here or in the load path.
            SigmobInterstitialAd interstitialAd = new SigmobInterstitialAd();
            interstitialAd.applyExtraConfig(extras);
            fillBidFields(interstitialAd, strategyItem, extras, timeoutMills, priceCallback, onAdComplete, onAdFail);
            interstitialAd.startBidding();
            return interstitialAd;
        }
    }

    @Override
    public long cacheTimeout() {
        // 3480 * 1000L is 3,480,000 ms, or 58 minutes.
        return 3480 * 1000L;
    }

    @Override
    public BiddingAd createLoadAd(AdStrategyItem strategyItem, Object preload, Map<String, Object> extras, long timeoutMills, Callback2<BiddingAd> onAdComplete, Callback2<BiddingAd> onAdBackupComplete, Callback2<AdError2> onAdFail) {
        BaseInterstitialAd interstitialAd;
        // A non-null preload must be a BaseInterstitialAd. It is reported complete and returned
        // without another load.
        if (preload != null) {
            interstitialAd = (BaseInterstitialAd) preload;
            onAdComplete.onResult(interstitialAd);
        } else {
            if (strategyItem.getSlotConfig().isNativeTemplate()) {
                NativeTemplateInterstitialAd nativeTemplateInterstitialAd = new NativeTemplateInterstitialAd(new SigmobNativeAd());
                interstitialAd = nativeTemplateInterstitialAd;
                // In the load path the template ad applies extras and binds the activity first,
                // and it sets up its callbacks only after fillLoadFields.
                interstitialAd.applyExtraConfig(extras);
                interstitialAd.bindActivityRef(extras.get("sa_ad_root_activity"));
                fillLoadFields(interstitialAd, strategyItem, extras, timeoutMills, onAdComplete, onAdBackupComplete, onAdFail);
                nativeTemplateInterstitialAd.setupAdCallbacks();
                interstitialAd.startLoading();
            } else {
                interstitialAd = new SigmobInterstitialAd();
                interstitialAd.applyExtraConfig(extras);
                fillLoadFields(interstitialAd, strategyItem, extras, timeoutMills, onAdComplete, onAdBackupComplete, onAdFail);
                interstitialAd.startLoading();
            }

        }

        return interstitialAd;
    }
}
