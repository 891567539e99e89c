/*
 * Adapts a Sigmob new-interstitial ad to BaseInterstitialAd for both bidding and plain loading.
 * requestLoad creates the Sigmob ad, registers this object as its listener and starts the load.
 * The interstitialAd field it sets is then read by getBiddingPrice, isLoaded, doShow and the win
 * and loss notifications, so requestLoad must run first. Sigmob callbacks report results through
 * guarded blocks and state checks that drive reporting and the listener.
 */
package com.seldenix.sigmob;

import android.app.Activity;

import com.seldenix.ad2.AdEvent;
import com.seldenix.ad2.AdState;
import com.seldenix.ad2.BiddingPrice;
import com.seldenix.base.BaseInterstitialAd;
import com.seldenix.common.AdError2;
import com.seldenix.q0.StringUtils;
import com.sigmob.windad.WindAdError;
import com.sigmob.windad.newInterstitial.WindNewInterstitialAd;
import com.sigmob.windad.newInterstitial.WindNewInterstitialAdListener;
import com.sigmob.windad.newInterstitial.WindNewInterstitialAdRequest;

public class SigmobInterstitialAd extends BaseInterstitialAd implements WindNewInterstitialAdListener {

    public WindNewInterstitialAd interstitialAd;

    @Override
    public void onBidStart() {
        super.onBidStart();
        reportLoadStart();
    }

    @Override
    public void requestBid() {
        // Bidding reuses the normal load, and requestLoad picks the bidding timeout when isBidding
        // is true.
        requestLoad();
    }

    @Override
    public void requestLoad() {
        // Only the placement id is passed, and the other two request arguments are left null.
        WindNewInterstitialAdRequest request = new WindNewInterstitialAdRequest(getPosId(), null, null);
        interstitialAd = new WindNewInterstitialAd(request);
        // The listener is attached before loadAd so that load callbacks reach this object.
        interstitialAd.setWindNewInterstitialAdListener(this);
        interstitialAd.loadAd();
        long timeout = isBidding() ? getBiddingTimeout() : getLoadingTimeout();
        // Whichever timeout applies, the truncate guard decides whether notifyTimedOut still runs
        // when it fires.
        scheduleAfterDelay(timeout, createTruncateGuard(), v -> notifyTimedOut());
    }

    @Override
    public BiddingPrice getBiddingPrice() {
        String priceStr = interstitialAd.getEcpm();
        if (StringUtils.isEmpty(priceStr)) {
            return null;
        }
        // The eCPM string is read as a whole number and also divided by 100, so "1250" gives 1250
        // and 12.5. A non-integer string makes parseInt throw NumberFormatException, while an
        // empty one already returned null above.
        int priceInt = Integer.parseInt(priceStr);
        return new BiddingPrice(priceInt, priceInt / 100f);
    }

    @Override
    public boolean isLoaded() {
        return super.isLoaded() && interstitialAd.isReady();
    }

    @Override
    public void doShow(Activity activity) {
        interstitialAd.show(null);
    }

    @Override
    public void sendWinNotification() {
        super.sendWinNotification();
        // The pending action's price is sent as the highest losing price, next to this ad's own
        // bid price.
        interstitialAd.sendWinNotificationWithInfo(SigmobBiddingUtil
                .buildWinInfo(getAdInfo().getBidPrice(), getPendingAction()));
    }

    @Override
    public void sendLossNotification(AdEvent adEvent) {
        super.sendLossNotification(adEvent);
        interstitialAd.sendLossNotificationWithInfo(SigmobBiddingUtil.buildLossInfo(adEvent));
    }

    // region SigmobListener

    @Override
    public void onInterstitialAdPreLoadSuccess(String s) {

    }

    @Override
    public void onInterstitialAdLoadSuccess(String s) {
        // reportReady runs only in the Bidded state, while postNotify runs whenever the success
        // guard lets the block through.
        runIfAllowed(createSuccessGuard(), () -> {
            if (getState() == AdState.Bidded) {
                reportReady();
            }
            postNotify();
        });
    }

    @Override
    public void onInterstitialAdPreLoadFail(String s) {
        runIfAllowed(createErrorGuard(), () -> {
            AdError2 error = AdError2.PRELOAD_FAILED_INTERSTITIAL;
            // The preload callback carries only a string, so a fixed error is used. Load failure
            // is reported only in BidError, but the error is always dispatched once the guard
            // allows it.
            if (getState() == AdState.BidError) {
                reportLoadFailure(error);
            }
            dispatchError(error, null);
        });
    }

    @Override
    public void onInterstitialAdLoadError(WindAdError windAdError, String s) {
        runIfAllowed(createErrorGuard(), () -> {
            AdError2 error = new AdError2(windAdError.getErrorCode(), windAdError.getMessage());
            if (getState() == AdState.BidError) {
                reportLoadFailure(error);
            }
            dispatchError(error, null);
        });
    }

    @Override
    public void onInterstitialAdShow(String s) {
        // Only the step from WillPlay to Played fires the show and exposure callbacks, so a show
        // callback in any other state is ignored.
        if (getState() == AdState.WillPlay) {
            setState(AdState.Played);
            getListener().sa_InterstitialDidShow();
            getListener().sa_InterstitialDidExposure();
        }
    }

    @Override
    public void onInterstitialAdShowError(WindAdError windAdError, String s) {
        runIfAllowed(createErrorGuard(), () -> {
            AdError2 error = new AdError2(windAdError.getErrorCode(), windAdError.getMessage());
            getListener().sa_InterstitialShowFail(error);
        });
    }

    @Override
    public void onInterstitialAdClicked(String s) {
        getListener().sa_InterstitialDidClick();
    }

    @Override
    public void onInterstitialAdClosed(String s) {
        getListener().sa_InterstitialDidClose();
    }

    // endregion

}
