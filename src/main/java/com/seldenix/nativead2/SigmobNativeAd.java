/*
 * Adapts a Sigmob unified native ad request to the ExpressAd bidding and loading lifecycle.
 * Starting a bid reports the load start and then runs the plain load path. That path creates one
 * WindNativeUnifiedAd per instance for the placement id, attaches a load listener, sends the
 * request and schedules a timeout. On success, each returned ad data becomes a SigmobNativeFeedAd
 * in adItems, which getChildAds exposes. Errors are converted to AdError2 and dispatched, and
 * onPendingAction forwards a loss notice built from the event to the SDK.
 */
package com.seldenix.nativead2;

import com.seldenix.ad2.AdEvent;
import com.seldenix.ad2.AdItem;
import com.seldenix.ad2.AdState;
import com.seldenix.ad3.ExpressAd;
import com.seldenix.common.AdError2;
import com.seldenix.common.AdLog;
import com.seldenix.sigmob.SigmobBiddingUtil;
import com.sigmob.windad.WindAdError;
import com.sigmob.windad.natives.WindNativeAdData;
import com.sigmob.windad.natives.WindNativeAdRequest;
import com.sigmob.windad.natives.WindNativeUnifiedAd;

import java.util.ArrayList;
import java.util.List;

public class SigmobNativeAd extends ExpressAd {

    public WindNativeUnifiedAd nativeAd;

    public List<AdItem> adItems;

    @Override
    public void onBidStart() {
        super.onBidStart();
        reportLoadStart();
    }

    @Override
    public void onBidStarted() {
        onLoadStarted();
    }

    @Override
    public void onLoadStarted() {
        // The SDK ad object is created only on the first load and reused by later loads on this
        // instance.
        if (nativeAd == null) {
            WindNativeAdRequest request = new WindNativeAdRequest(getPosId(), null, null);
            nativeAd = new WindNativeUnifiedAd(request);
        }

        nativeAd.setNativeAdLoadListener(new WindNativeUnifiedAd.WindNativeAdLoadListener() {
            @Override
            public void onAdError(WindAdError windAdError, String s) {
                AdLog.debug("SASigmobNativeAd", "error code :" + windAdError.getErrorCode() + " error message:" + windAdError.getMessage() + s);
                // The guard decides whether this error may still be handled. A load failure is
                // reported only when the state is already BidError, while the error is dispatched
                // on every pass through the guard.
                runIfAllowed(createErrorGuard(), () -> {
                    AdError2 adError = new AdError2(windAdError.getErrorCode(), windAdError.getMessage());
                    if (getState() == AdState.BidError) {
                        reportLoadFailure(adError);
                    }
                    dispatchError(adError, null);
                });
            }


            @Override
            public void onAdLoad(List<WindNativeAdData> list, String s) {
                AdLog.debug("SASigmobNativeAd", "success :" + list.toString() + s);
                runIfAllowed(createSuccessGuard(), () -> {
                    if (adItems == null) {
                        adItems = new ArrayList<>();
                    }
                    // Clearing means a repeated load replaces the previous children instead of
                    // appending to them.
                    adItems.clear();
                    for (WindNativeAdData nativeAdData : list) {
                        SigmobNativeFeedAd sigmobNativeFeedAd = new SigmobNativeFeedAd(nativeAd, nativeAdData);
                        // Every child gets the ecpm of the whole request, not a per-item value.
                        sigmobNativeFeedAd.setEcpm(nativeAd.getEcpm());
                        sigmobNativeFeedAd.setActivity(getActivity());
                        sigmobNativeFeedAd.setPlaying(isActive());
                        copyAdInfo(sigmobNativeFeedAd);
                        adItems.add(sigmobNativeFeedAd);
                    }
                    if (getState() == AdState.Bidded) {
                        reportStats();
                    }
                    // Bids are processed only after the loop, so they see the complete child list.
                    processBidsAsync();
                });
            }
        });
        //请求广告
        nativeAd.loadAd();
        // The timeout is the bidding one while bidding, otherwise the loading one; after it
        // passes, the timeout is reported under a truncate guard.
        scheduleAfterDelay(isBidding() ? getBiddingTimeout() : getLoadingTimeout(), createTruncateGuard(), res -> {
            notifyTimedOut();
        });
    }

    @Override
    public List<AdItem> getChildAds() {
        return adItems;
    }

    @Override
    public void onPendingAction(AdEvent event) {
        super.onPendingAction(event);
        // This requires onLoadStarted to have run, since nativeAd is null before then.
        nativeAd.sendLossNotificationWithInfo(SigmobBiddingUtil.buildLossInfo(event));
    }
}
