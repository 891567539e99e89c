/*
 * Connects the Ks ad SDK's splash screen ad to AbstractSplashAd for both bidding and plain
 * loading. requestLoad, which requestBid also calls, sends one request and starts a timeout. When
 * the ad loads it is kept in splashAd, and its view is built with an interaction listener and
 * stored in view before success is posted. renderSplash later adds that view to the host
 * container, while pricing and exposure methods read splashAd. Failures at every step go through
 * dispatchError.
 */
package com.seldenix.kuaishou;

import android.view.View;
import android.view.ViewGroup;

import com.seldenix.ad2.AdEvent;
import com.seldenix.ad2.AdState;
import com.seldenix.ad2.BiddingPrice;
import com.seldenix.common.AdError2;
import com.seldenix.common.SdkContext;
import com.seldenix.splash2.AbstractSplashAd;
import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsScene;
import com.kwad.sdk.api.KsSplashScreenAd;

public class SplashAdAdapter extends AbstractSplashAd {
    public KsSplashScreenAd splashAd;
    /**
     * Built by registerInteractionListener; renderSplash adds this same instance to the container.
     */
    public View view;


    @Override
    public void onBidStart() {
        super.onBidStart();
        reportLoadStart();
    }

    @Override
    public void requestBid() {
        requestLoad();
    }

    @Override
    public void requestLoad() {
        long posId;
        try {
            // A missing or non-numeric position id is reported as INVALID_POS_ID and no timeout is
            // scheduled.
            posId = Long.parseLong(getPosId());
        } catch (Exception e) {
            dispatchError(AdError2.INVALID_POS_ID);
            return;
        }

        // Unlike the rewarded request, no ad count or callback extra data is set.
        KsScene scene = new KsScene.Builder(posId)
                .build();

        KsAdSDK.getLoadManager().loadSplashScreenAd(scene, new KsLoadManager.SplashScreenAdListener() {
            @Override
            public void onError(int code, String msg) {
                AdError2 error = new AdError2(code, msg);
                dispatchError(error);
            }

            @Override
            public void onRequestResult(int adNumber) {

            }

            @Override
            public void onSplashScreenAdLoad(KsSplashScreenAd ksSplashScreenAd) {
                // Stored before the guard is checked, so splashAd holds the ad even when the
                // guarded block does not run.
                splashAd = ksSplashScreenAd;
                runIfAllowed(createSuccessGuard(), () -> {
                    if (getState() == AdState.Bidded) {
                        reportReady();
                    }
                    // The view and its callbacks are created before postNotify, so
                    // renderSplash has a view once success is reported.
                    registerInteractionListener();
                    postNotify();
                });
            }
        });


        // The timer starts as soon as the request is sent. Whether notifyTimedOut runs is left to
        // the truncate guard.
        long timeout = isBidding() ? getBiddingTimeout() : getLoadingTimeout();
        scheduleAfterDelay(timeout, createTruncateGuard(), adEvent -> notifyTimedOut());
    }

    @Override
    public BiddingPrice getEcpmInfo() {
        // A negative eCPM gives null; 800 gives BiddingPrice(800, 8.0).
        int v = splashAd.getECPM();
        return v < 0 ? null : new BiddingPrice(v, v / 100f);
    }

    @Override
    public boolean isLoaded() {
        return super.isLoaded() && splashAd.isAdEnable();
    }

    @Override
    public void renderSplash(ViewGroup container) {
        container.addView(view);
    }


    @Override
    public void reportBidPrice() {
        super.reportBidPrice();
        // Prices are scaled by 100 and truncated to long, so 5.678 becomes 567.
        splashAd.setBidEcpm((long) (getAdInfo().getBidPrice() * 100f), (long) (getPendingAction().getPrice() * 100f));
        BiddingUtil.reportBidWin((long) (getAdInfo().getBidPrice() * 100f), (long) (getPendingAction().getPrice() * 100f));
    }

    @Override
    public void onExposureFailed(AdEvent event) {
        super.onExposureFailed(event);
        splashAd.reportAdExposureFailed(2, BiddingUtil.buildBidLossReason(event));
    }

    @Override
    public void onExposureEnd() {
        super.onExposureEnd();
        splashAd.reportAdExposureFailed(3, null);

        BiddingUtil.reportBidLossWithTimeout();
    }

    public final void dispatchError(AdError2 error) {
        runIfAllowed(createErrorGuard(), () -> {
            // Shared failure path for parse, SDK and load errors; reportLoadFailure runs only in
            // BidError, before the error is forwarded.
            if (getState() == AdState.BidError) {//竞价失败
                reportLoadFailure(error);
            }
            dispatchError(error, null);
        });
    }

    public final void registerInteractionListener() {
        // Uses the application context held by SdkContext, and keeps the returned view for
        // renderSplash, so it must run after splashAd is set.
        view = splashAd.getView(SdkContext.getInstance().getContext(), new KsSplashScreenAd.SplashScreenAdInteractionListener() {
            @Override
            public void onAdClicked() {
                getListener().sa_splashDidClick();
            }

            @Override
            public void onAdShowError(int code, String msg) {
                runIfAllowed(createErrorGuard(), () -> {
                    // PlayError is set before the host is told, so a state read inside
                    // sa_splashShowFail already sees it.
                    setState(AdState.PlayError);
                    getListener().sa_splashShowFail(new AdError2(code, msg));

                });
            }

            @Override
            public void onAdShowEnd() {
                getListener().sa_splashDidTimeOver();
            }

            @Override
            public void onAdShowStart() {

                // Only a start from WillPlay reports show and exposure, and the state becomes
                // Played first, so a repeated start reports nothing.
                if (getState() == AdState.WillPlay) {
                    setState(AdState.Played);
                    //play
                    getListener().sa_splashDidShow();
                    //exposure
                    getListener().sa_splashDidExposure();
                }
            }

            @Override
            public void onSkippedAd() {
                getListener().sa_splashDidSkip();
            }

            @Override
            public void onDownloadTipsDialogDismiss() {

            }

            @Override
            public void onDownloadTipsDialogShow() {

            }

            @Override
            public void onDownloadTipsDialogCancel() {

            }
        });
    }

}
