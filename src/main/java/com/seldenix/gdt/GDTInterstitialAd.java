/*
 * Adapts GDT's UnifiedInterstitialAD to BaseInterstitialAd, with one GDT object per request,
 * loaded and later shown in full-screen or normal mode. isFullScreen is read both at load and at
 * show, so its answer must not change in between. Load and exposure results go through AdResults,
 * and win and loss notices go back through the same GDT object.
 */
package com.seldenix.gdt;

import android.app.Activity;

import com.seldenix.ad2.AdEvent;
import com.seldenix.ad2.BiddingPrice;
import com.seldenix.adapter5.GdtBidding;
import com.seldenix.base.BaseInterstitialAd;
import com.seldenix.nativesplash.AdResults;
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
        // Bidding is a plain load here too, so the bid start is also reported as a load start.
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
        // Uses the bidding timeout while bidding and the loading timeout otherwise, with the same
        // guard and timeout callback as the other GDT ads.
        scheduleAfterDelay(isBidding() ? getBiddingTimeout() : getLoadingTimeout(), createTruncateGuard(), ignored -> notifyTimedOut());
    }

    @Override
    public BiddingPrice getBiddingPrice() {
        // The eCPM is read from the most recent request's ad object; a negative value gives null.
        return GdtAds.price(interstitialAd.getECPM());
    }

    @Override
    public void doShow(Activity activity) {
        // The ad is shown in the same mode it was loaded in, provided isFullScreen gives the same
        // answer as at load time.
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
        AdResults.loaded(this);
    }

    @Override
    public void onNoAD(AdError adError) {
        // A listener must be set before loading, because these callbacks call it without a null
        // check.
        GdtAds.noAd(this, adError, err -> getListener().sa_InterstitialShowFail(err));
    }

    @Override
    public void onADOpened() {
    }

    @Override
    public void onADExposure() {
        AdResults.shown(this, () -> {
            getListener().sa_InterstitialDidShow();
            getListener().sa_InterstitialDidExposure();
        });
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
