package com.seldenix.gdt;

import android.app.Activity;

import com.seldenix.ad2.AdEvent;
import com.seldenix.ad2.AdState;
import com.seldenix.ad2.BiddingPrice;
import com.seldenix.adapter5.GdtBidding;
import com.seldenix.base.BaseInterstitialAd;
import com.seldenix.common.AdError2;
import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;
import com.qq.e.ads.interstitial2.UnifiedInterstitialADListener;
import com.qq.e.comm.util.AdError;

/**
 * GDT interstitial; the slot's full-screen setting picks the full-screen load and show.
 */
public class GDTInterstitialAd extends BaseInterstitialAd implements UnifiedInterstitialADListener {

    public UnifiedInterstitialAD interstitialAd;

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
        interstitialAd = new UnifiedInterstitialAD(getActivity(), getPosId(), this);
        if (isFullScreen()) {
            interstitialAd.loadFullScreenAD();
        } else {
            interstitialAd.loadAD();
        }
        scheduleAfterDelay(isBidding() ? getBiddingTimeout() : getLoadingTimeout(), createTruncateGuard(), ignored -> notifyPlayReady());
    }

    @Override
    public BiddingPrice getBiddingPrice() {
        int ecpm = interstitialAd.getECPM();
        return ecpm >= 0 ? new BiddingPrice(ecpm, ecpm / 100f) : null;
    }

    @Override
    public void doShow(Activity activity) {
        if (isFullScreen()) {
            interstitialAd.showFullScreenAD(activity);
        } else {
            interstitialAd.show(activity);
        }
    }

    @Override
    public void notifyWin() {
        super.notifyWin();
        interstitialAd.sendWinNotification(GdtBidding.winParams(getAdInfo().getEcpm(), getPendingAction()));
    }

    @Override
    public void onPendingAction(AdEvent event) {
        super.onPendingAction(event);
        interstitialAd.sendLossNotification(GdtBidding.lossParams(event));
    }

    @Override
    public void notifyFail() {
        super.notifyFail();
        interstitialAd.sendLossNotification(GdtBidding.lossParams());
    }

    @Override
    public void onADReceive() {
        runIfAllowed(createSuccessGuard(), () -> {
            if (getState() == AdState.Bidded) {
                reportReady();
            }
            postNotify();
        });
    }

    @Override
    public void onNoAD(AdError adError) {
        runIfAllowed(createErrorGuard(), () -> {
            AdError2 error = new AdError2(adError.getErrorCode(), adError.getErrorMsg());
            if (getState() == AdState.BidError) {
                reportLoadFailure(error);
            }
            dispatchError(error, err -> {
                if (getState() == AdState.PlayError) {
                    getListener().sa_InterstitialShowFail(err);
                }
            });
        });
    }

    @Override
    public void onADOpened() {
    }

    @Override
    public void onADExposure() {
        if (getState() == AdState.WillPlay) {
            setState(AdState.Played);
            getListener().sa_InterstitialDidShow();
            getListener().sa_InterstitialDidExposure();
        }
    }

    @Override
    public void onADClicked() {
        getListener().sa_InterstitialDidClick();
    }

    @Override
    public void onADClosed() {
        getListener().sa_InterstitialDidClose();
    }
}
