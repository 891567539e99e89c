/*
 * Supplies Oneway interstitial ads by loading only, and answers bid requests at once with
 * UNSUPPORTED_BIDDING and a null result. createLoadAd builds either a native-template interstitial
 * around an OnewayFeedLoader or an InterstitialAdWrapper. It then applies the extras, binds the
 * activity, fills the shared load fields and starts loading.
 */
package com.seldenix.union.ad.ad.oneway;

import com.seldenix.ad.InterstitialAdWrapper;
import com.seldenix.ad2.AbstractAdapter;
import com.seldenix.ad2.AdStrategyItem;
import com.seldenix.ad2.BiddingAd;
import com.seldenix.base.BaseInterstitialAd;
import com.seldenix.common.AdError2;
import com.seldenix.common.Callback2;
import com.seldenix.common.PriceCallback;
import com.seldenix.nativead.OnewayFeedLoader;
import com.seldenix.nativesplash.NativeTemplateInterstitialAd;

import java.util.Map;

public class SAOnewayInterstitialSlotDelegate extends AbstractAdapter {
    public SAOnewayInterstitialSlotDelegate(String name) {
        super(name);
    }

    @Override
    public Object createBidAd(AdStrategyItem strategyItem, Map<String, Object> extras, long timeoutMills, PriceCallback<Float, BiddingAd> priceCallback, Callback2<BiddingAd> onAdComplete, Callback2<AdError2> onAdFail) {
        // No ad is created on the bid path; the failure callback fires before null is returned.
        onAdFail.onResult(AdError2.UNSUPPORTED_BIDDING);
        return null;
    }

    @Override
    public long cacheTimeout() {
        // 1,680,000 ms, or 28 minutes.
        return 28 * 60 * 1000L;
    }

    @Override
    public BiddingAd createLoadAd(AdStrategyItem strategyItem, Object preload, Map<String, Object> extras, long timeoutMills, Callback2<BiddingAd> onAdComplete, Callback2<BiddingAd> onAdBackupComplete, Callback2<AdError2> onAdFail) {
        BaseInterstitialAd interstitialAd;
        // Both branches apply extras and bind the activity before fillLoadFields. Only the
        // template branch also sets up its ad callbacks, after the fields are filled and before
        // loading starts.
        if (strategyItem.getSlotConfig().isNativeTemplate()) {
            NativeTemplateInterstitialAd templateInterstitialAd = new NativeTemplateInterstitialAd(new OnewayFeedLoader());
            interstitialAd = templateInterstitialAd;
            interstitialAd.applyExtraConfig(extras);
            interstitialAd.bindActivityRef(extras.get("sa_ad_root_activity"));
            fillLoadFields(interstitialAd, strategyItem, extras, timeoutMills, onAdComplete, onAdBackupComplete, onAdFail);
            // setupAdCallbacks is reached through the template-typed local, because interstitialAd
            // is declared as BaseInterstitialAd.
            templateInterstitialAd.setupAdCallbacks();
            interstitialAd.startLoading();
        } else {
            interstitialAd = new InterstitialAdWrapper();
            interstitialAd.applyExtraConfig(extras);
            interstitialAd.bindActivityRef(extras.get("sa_ad_root_activity"));
            fillLoadFields(interstitialAd, strategyItem, extras, timeoutMills, onAdComplete, onAdBackupComplete, onAdFail);
            interstitialAd.startLoading();
        }

        return interstitialAd;
    }
}
