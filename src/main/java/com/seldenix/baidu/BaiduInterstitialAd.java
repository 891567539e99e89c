/*
 * Drives a Baidu express interstitial ad. requestLoad, also used for bidding, builds the SDK ad
 * with the application context, an optional bid floor and this class as listener, starts loading,
 * stores it and schedules the timeout notice. Success is signalled by the cache callback, which
 * under the success guard reports ready when Bidded and posts notify; load failure, cache failure
 * and no-fill each dispatch an AdError2 under the error guard and then destroy the SDK ad. Show,
 * exposure, click and close go to the listener, and bid results to the SDK through
 * BaiduBidReporter.
 */
package com.seldenix.baidu;

import android.app.Activity;

import com.seldenix.ad2.AdEvent;
import com.seldenix.ad2.AdState;
import com.seldenix.ad2.BiddingPrice;
import com.seldenix.base.BaseInterstitialAd;
import com.seldenix.common.AdError2;
import com.seldenix.common.SdkContext;
import com.seldenix.q0.StringUtils;
import com.baidu.mobads.sdk.api.ExpressInterstitialAd;
import com.baidu.mobads.sdk.api.ExpressInterstitialListener;

public class BaiduInterstitialAd extends BaseInterstitialAd implements ExpressInterstitialListener {
    public ExpressInterstitialAd interstitial;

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
        ExpressInterstitialAd interstitial = new ExpressInterstitialAd(SdkContext.getInstance().getContext(), getPosId());
        if (isBidding() && getAdInfo().getMinBidPrice() > 0) {
            // Floor in hundredths, truncated: a minimum of 0.75 becomes 75.
            interstitial.setBidFloor((int) (getAdInfo().getMinBidPrice() * 100));
        }
        interstitial.setLoadListener(this);
        interstitial.load();
        this.interstitial = interstitial;
        scheduleAfterDelay(isBidding() ? getBiddingTimeout() : getLoadingTimeout(), createTruncateGuard(), error -> notifyTimedOut());
    }

    @Override
    public BiddingPrice getBiddingPrice() {
        // Requires requestLoad to have run; "120" gives 120 and 1.2, and an empty level yields
        // null.
        String price = interstitial.getECPMLevel();
        if (!StringUtils.isEmpty(price)) {
            return new BiddingPrice(Integer.parseInt(price), Integer.parseInt(price) / 100.0f);
        } else {
            return null;
        }
    }

    @Override
    public void doShow(Activity activity) {
        interstitial.show();
    }

    @Override
    public void onBiddingSuccess() {
        super.onBiddingSuccess();
        BaiduBidReporter.reportWin(getPendingAction(), (price, params) -> {
            interstitial.biddingSuccess(params, null);
        });
    }

    @Override
    public void onBiddingFail(AdEvent pendingAction) {
        super.onBiddingFail(pendingAction);
        BaiduBidReporter.reportLoss(pendingAction, (price, params) -> {
            interstitial.biddingFail(params, null);
        });
    }

    @Override
    public void release() {
        super.release();
    }

    @Override
    public boolean isLoaded() {
        // Ready requires both the base loaded state and the SDK's isReady.
        return super.isLoaded() && interstitial.isReady();
    }

    @Override
    public void onAdClose() {
        getListener().sa_InterstitialDidClose();
    }

    @Override
    public void onADLoaded() {
    }

    @Override
    public void onADExposed() {
        // Show and exposure fire once, only while WillPlay; the move to Played ignores repeats.
        if (getState() == AdState.WillPlay) {
            setState(AdState.Played);
            getListener().sa_InterstitialDidShow();

            getListener().sa_InterstitialDidExposure();
        }
    }

    @Override
    public void onADExposureFailed() {
        runIfAllowed(createErrorGuard(), () -> getListener().sa_InterstitialShowFail(AdError2.EXPOSURE_FAILURE));
    }

    @Override
    public void onAdClick() {
        getListener().sa_InterstitialDidClick();
    }

    @Override
    public void onAdFailed(int errCode, String msg) {
        runIfAllowed(createErrorGuard(), () -> {
            AdError2 error = new AdError2(errCode, msg);
            if (getState() == AdState.BidError) {
                reportLoadFailure(error);
            }
            // The callback given to dispatchError reports a show failure only when the state is
            // PlayError.
            dispatchError(error, (err) -> {
                if (getState() == AdState.PlayError) {
                    getListener().sa_InterstitialShowFail(err);
                }
            });
        });
        // Destroy runs outside the guard, so the SDK ad is destroyed even when the guard skips the
        // handler.
        destroyAd();
    }

    @Override
    public void onLpClosed() {

    }

    @Override
    public void onAdCacheSuccess() {
        runIfAllowed(createSuccessGuard(), () -> {
                if (getState() == AdState.Bidded) {
                    reportReady();
                }
                postNotify();
            });
    }

    @Override
    public void onAdCacheFailed() {
        runIfAllowed(createErrorGuard(), () -> {
            // A cache failure carries no SDK code, so the fixed CACHE_FAILURE error is used.
            AdError2 error = AdError2.CACHE_FAILURE;
            if (getState() == AdState.BidError) {
                reportLoadFailure(error);
            }
            dispatchError(error, null);
        });
        destroyAd();
    }

    @Override
    public void onNoAd(int errCode, String msg) {
        runIfAllowed(createErrorGuard(), () -> {
            AdError2 error = new AdError2(errCode, msg);
            if (getState() == AdState.BidError) {
                reportLoadFailure(error);
            }
            dispatchError(error, null);
        });
        destroyAd();
    }

    public final void destroyAd() {
        // Does nothing before requestLoad has stored an instance.
        if (interstitial != null) {
            interstitial.destroy();
        }
    }
}
