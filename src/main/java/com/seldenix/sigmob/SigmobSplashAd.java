/*
 * Adapts a Sigmob splash ad to AbstractSplashAd for both bidding and plain loading. requestLoad
 * creates the Sigmob splash with this object as its listener, starts the load and keeps the ad in
 * splashAd. The price, readiness, show and notification methods then use that field. A load
 * failure, a show error, a close and onDestroy each release the Sigmob ad through destroyAd.
 */
package com.seldenix.sigmob;

import android.view.ViewGroup;

import com.seldenix.ad2.AdEvent;
import com.seldenix.ad2.AdState;
import com.seldenix.ad2.BiddingPrice;
import com.seldenix.common.AdError2;
import com.seldenix.splash2.AbstractSplashAd;
import com.seldenix.q0.StringUtils;
import com.sigmob.windad.Splash.WindSplashAD;
import com.sigmob.windad.Splash.WindSplashADListener;
import com.sigmob.windad.Splash.WindSplashAdRequest;
import com.sigmob.windad.WindAdError;

public class SigmobSplashAd extends AbstractSplashAd implements WindSplashADListener {

    public WindSplashAD splashAd;

    @Override
    public void onBidStart() {
        super.onBidStart();
        reportLoadStart();
    }

    @Override
    public void requestBid() {
        // Bidding goes through the same load, and only the timeout chosen in requestLoad differs.
        requestLoad();
    }

    @Override
    public void requestLoad() {
        WindSplashAdRequest request = new WindSplashAdRequest(getPosId(), null, null);
        WindSplashAD splashAD = new WindSplashAD(request, this);
        splashAD.loadAd();
        // splashAd stays null until this assignment, which is why destroyAd checks for null.
        splashAd = splashAD;
        // The truncate guard decides whether notifyTimedOut still runs once the timeout passes.
        long timeout = isBidding() ? getBiddingTimeout() : getLoadingTimeout();
        scheduleAfterDelay(timeout, createTruncateGuard(), v -> notifyTimedOut());
    }

    @Override
    public BiddingPrice getBiddingPrice() {
        String priceStr = splashAd.getEcpm();
        if (StringUtils.isEmpty(priceStr)) {
            return null;
        }
        // The eCPM string becomes an int and the same value divided by 100, so "1250" gives 1250
        // and 12.5. A non-integer string makes parseInt throw NumberFormatException.
        int priceInt = Integer.parseInt(priceStr);
        return new BiddingPrice(priceInt, priceInt / 100f);
    }

    @Override
    public boolean isLoaded() {
        return super.isLoaded() && splashAd.isReady();
    }

    @Override
    public void showAd(ViewGroup container) {
        // The splash is drawn into the container given by the caller, not shown from an Activity.
        splashAd.show(container);
    }

    @Override
    public void sendWinNotification() {
        super.sendWinNotification();
        splashAd.sendWinNotificationWithInfo(SigmobBiddingUtil.buildWinInfo(getAdInfo().getBidPrice(), getPendingAction()));
    }

    @Override
    public void sendLossNotification(AdEvent adEvent) {
        super.sendLossNotification(adEvent);
        splashAd.sendLossNotificationWithInfo(SigmobBiddingUtil.buildLossInfo(adEvent));
    }

    public final void destroyAd() {
        // splashAd is null before requestLoad has run, so an earlier call does nothing.
        if (splashAd != null) {
            splashAd.destroy();
        }
    }

    // region SigmobListener

    @Override
    public void onSplashAdLoadSuccess(String s) {
        // reportReady runs only in the Bidded state, and postNotify runs whenever the success
        // guard lets the block through.
        runIfAllowed(createSuccessGuard(), () -> {
            if (getState() == AdState.Bidded) {
                reportReady();
            }
            postNotify();
        });
    }

    @Override
    public void onSplashAdLoadFail(WindAdError windAdError, String s) {
        runIfAllowed(createErrorGuard(), () -> {
            AdError2 error = new AdError2(windAdError.getErrorCode(), windAdError.getMessage());
            if (getState() == AdState.BidError) {
                reportLoadFailure(error);
            }
            dispatchError(error, null);
        });
        // The Sigmob ad is destroyed after the guarded block, whether or not the guard let that
        // block run.
        destroyAd();
    }

    @Override
    public void onSplashAdShow(String s) {
        // Only the step from WillPlay to Played fires the show and exposure callbacks, so any
        // other state ignores the show callback.
        if (getState() == AdState.WillPlay) {
            setState(AdState.Played);
            getListener().sa_splashDidShow();
            getListener().sa_splashDidExposure();
        }
    }

    @Override
    public void onSplashAdShowError(WindAdError windAdError, String s) {
        runIfAllowed(createErrorGuard(), () -> {
            // Show errors go straight to the listener without load-failure reporting, and the ad
            // is released below in every case.
            AdError2 error = new AdError2(windAdError.getErrorCode(), windAdError.getMessage());
            getListener().sa_splashShowFail(error);
        });
        destroyAd();
    }

    @Override
    public void onSplashAdClick(String s) {
        getListener().sa_splashDidClick();
    }

    @Override
    public void onSplashAdClose(String s) {
        // A close is reported to the listener as the splash time being over, and then the Sigmob
        // ad is released.
        getListener().sa_splashDidTimeOver();
        destroyAd();
    }

    @Override
    public void onSplashAdSkip(String s) {
        getListener().sa_splashDidSkip();
    }

    // endregion

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The Sigmob ad is released after the base class teardown has run.
        destroyAd();
    }

}
