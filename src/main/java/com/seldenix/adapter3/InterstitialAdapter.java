/*
 * Connects a YdInterstitial to the BaseInterstitialAd lifecycle. requestLoad builds and requests
 * the ad on the ThreadManager handler and arms a timeout. The SDK then calls back into this object
 * to report ready, shown, clicked, closed or failed. Bidding and plain loading share one request
 * path, and the bidding hooks pass their outcomes to the SDK through biddingResultUpload.
 */
package com.seldenix.adapter3;

import android.app.Activity;

import com.seldenix.ad2.AdEvent;
import com.seldenix.ad2.AdState;
import com.seldenix.ad2.BiddingPrice;
import com.seldenix.base.BaseInterstitialAd;
import com.seldenix.common.AdError2;
import com.seldenix.core.ThreadManager;
import com.fl.saas.base.interfaces.AdViewInterstitialListener;
import com.fl.saas.config.exception.YdError;
import com.fl.saas.ydsdk.YdInterstitial;

public class InterstitialAdapter
        extends BaseInterstitialAd
        implements AdViewInterstitialListener {

    /**
     * Assigned only when the task posted by requestLoad runs, so the price, ready, show and
     * bidding methods all depend on an earlier requestLoad.
     */
    public YdInterstitial interstitial;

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
        // 获取广告实例
        ThreadManager.getInstance().getHandler().post(() -> {
            interstitial = new YdInterstitial.Builder(getActivity())
                    .setKey(getPosId())
                    .setInterstitialListener(this)
                    .build();
            interstitial.requestInterstitial();
        });
        // Armed right after posting, not after the request finishes. The deadline is the bidding
        // timeout while bidding and the loading timeout otherwise, and the truncate guard decides
        // whether notifyTimedOut still runs.
        scheduleAfterDelay(isBidding() ? getBiddingTimeout() : getLoadingTimeout(),
                createTruncateGuard(), v -> notifyTimedOut());
    }

    @Override
    public BiddingPrice getBiddingPrice() {
        // The raw eCPM fills both price fields, and the second is divided by 100: an eCPM of 1250
        // gives 1250.0 and 12.5.
        int ecpm = interstitial.getECPM();
        float price = ecpm;
        return new BiddingPrice(price, price / 100.0F);
    }

    @Override
    public boolean isLoaded() {
        return super.isLoaded() && interstitial.isReady();
    }

    @Override
    public void doShow(Activity activity) {
        interstitial.show(activity);
    }

    @Override
    public void notifyBiddingStart() {
        super.notifyBiddingStart();
        interstitial.biddingResultUpload(true, 0, 0);
    }

    @Override
    public void runWhenBidding(AdEvent event) {
        super.runWhenBidding(event);
        // The event price is scaled by 100 and rounded, so 12.34 is uploaded as 1234.
        interstitial.biddingResultUpload(false, (int) Math.round(event.getPrice() * 100), 0);
    }

    @Override
    public void notifyBiddingEnd() {
        super.notifyBiddingEnd();
        interstitial.biddingResultUpload(false, 0, 0);
    }

    // region AdListener implements
    @Override
    public void onAdReady() {
        runIfAllowed(createSuccessGuard(), () -> {
            // reportReady fires only in the Bidded state, while postNotify runs every time the
            // success guard lets the callback through.
            if (getState() == AdState.Bidded) {
                reportReady();
            }
            postNotify();
        });
    }

    @Override
    public void onAdDisplay() {
        // Moving to Played means a repeated display callback no longer matches WillPlay, so show
        // and exposure are reported once.
        if (getState() == AdState.WillPlay) {
            setState(AdState.Played);
            getListener().sa_InterstitialDidShow();
            getListener().sa_InterstitialDidExposure();
        }
    }

    @Override
    public void onAdClick(String s) {
        getListener().sa_InterstitialDidClick();
    }

    @Override
    public void onAdClosed() {
        getListener().sa_InterstitialDidClose();
    }

    @Override
    public void onAdFailed(YdError adError) {
        runIfAllowed(createErrorGuard(), () -> {
            AdError2 error = new AdError2(adError.getCode(), adError.getMsg());
            if (getState() == AdState.BidError) {
                reportLoadFailure(error);
            }
            dispatchError(error, null);
        });
    }

    // endregion


}
