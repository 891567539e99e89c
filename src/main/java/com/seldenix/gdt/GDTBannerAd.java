/*
 * Adapts a GDT UnifiedBannerView to BannerAd. requestBid and requestLoad both build a new view and
 * load it, with a timeout scheduled alongside. The view's callbacks pass load, failure and show
 * results to AdResults and the banner listener. Win and loss notices go back through the same
 * view, so they need a view from an earlier request.
 */
package com.seldenix.gdt;

import android.view.View;

import com.seldenix.ad2.AdEvent;
import com.seldenix.ad2.BiddingPrice;
import com.seldenix.adapter5.GdtBidding;
import com.seldenix.banner.BannerAd;
import com.seldenix.nativesplash.AdResults;
import com.qq.e.ads.banner2.UnifiedBannerADListener;
import com.qq.e.ads.banner2.UnifiedBannerView;
import com.qq.e.comm.util.AdError;

/**
 * GDT banner over one UnifiedBannerView; the view is both the loaded ad and what the container
 * shows.
 */
public class GDTBannerAd extends BannerAd implements UnifiedBannerADListener {

    public UnifiedBannerView bannerView;

    @Override
    public void onBidStart() {
        super.onBidStart();
        // Bidding here is a plain load, so the bid start is reported as a load start too.
        reportLoadStart();
    }

    @Override
    public void requestBid() {
        requestLoad();
    }

    @Override
    public void requestLoad() {
        // Each request builds a new view, and this object is its listener, so GDT's answers arrive
        // at the callback methods below.
        bannerView = new UnifiedBannerView(getActivity(), getPosId(), this);
        bannerView.loadAD();
        // The bidding timeout applies while bidding and the loading timeout otherwise; after that
        // delay notifyTimedOut runs, with the guard from createTruncateGuard passed along.
        scheduleAfterDelay(isBidding() ? getBiddingTimeout() : getLoadingTimeout(), createTruncateGuard(), ignored -> notifyTimedOut());
    }

    @Override
    public BiddingPrice getBiddingPrice() {
        // GdtAds.price turns GDT's eCPM in cents into a price, and a negative eCPM gives null.
        return GdtAds.price(bannerView.getECPM());
    }

    @Override
    public View getView() {
        return bannerView;
    }

    @Override
    public void destroyAd() {
        if (bannerView != null) {
            bannerView.destroy();
        }
    }

    @Override
    public void notifyWin() {
        super.notifyWin();
        // The win is reported to GDT with the eCPM this ad won at and the pending action.
        bannerView.sendWinNotification(GdtBidding.winParams(getAdInfo().getEcpm(), getPendingAction()));
    }

    @Override
    public void onPendingAction(AdEvent event) {
        super.onPendingAction(event);
        // This loss notice carries the event; notifyFail below sends one without it.
        bannerView.sendLossNotification(GdtBidding.lossParams(event));
    }

    @Override
    public void notifyFail() {
        super.notifyFail();
        bannerView.sendLossNotification(GdtBidding.lossParams());
    }

    @Override
    public void onADReceive() {
        AdResults.loaded(this);
    }

    @Override
    public void onNoAD(AdError adError) {
        GdtAds.noAd(this, adError, err -> {
            // The listener may be unset, so every banner callback checks it first.
            if (getListener() != null) {
                getListener().sa_bannerShowFail(err);
            }
        });
    }

    @Override
    public void onADExposure() {
        // The two listener calls are handed to AdResults as one callback, so show and exposure are
        // always reported together.
        AdResults.shown(this, () -> {
            if (getListener() != null) {
                getListener().sa_bannerDidShow();
                getListener().sa_bannerDidExposure();
            }
        });
    }

    @Override
    public void onADClicked() {
        if (getListener() != null) {
            getListener().sa_bannerDidClick();
        }
    }

    @Override
    public void onADClosed() {
        if (getListener() != null) {
            getListener().sa_bannerDidClose();
        }
    }
}
