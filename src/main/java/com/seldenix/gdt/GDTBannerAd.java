package com.seldenix.gdt;

import android.view.View;

import com.seldenix.ad2.AdEvent;
import com.seldenix.ad2.AdState;
import com.seldenix.ad2.BiddingPrice;
import com.seldenix.adapter5.GdtBidding;
import com.seldenix.banner.BannerAd;
import com.seldenix.common.AdError2;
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
        reportLoadStart();
    }

    @Override
    public void requestBid() {
        requestLoad();
    }

    @Override
    public void requestLoad() {
        bannerView = new UnifiedBannerView(getActivity(), getPosId(), this);
        bannerView.loadAD();
        scheduleAfterDelay(isBidding() ? getBiddingTimeout() : getLoadingTimeout(), createTruncateGuard(), ignored -> notifyPlayReady());
    }

    @Override
    public BiddingPrice getBiddingPrice() {
        int ecpm = bannerView.getECPM();
        return ecpm >= 0 ? new BiddingPrice(ecpm, ecpm / 100f) : null;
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
        bannerView.sendWinNotification(GdtBidding.winParams(getAdInfo().getEcpm(), getPendingAction()));
    }

    @Override
    public void onPendingAction(AdEvent event) {
        super.onPendingAction(event);
        bannerView.sendLossNotification(GdtBidding.lossParams(event));
    }

    @Override
    public void notifyFail() {
        super.notifyFail();
        bannerView.sendLossNotification(GdtBidding.lossParams());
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
                if (getState() == AdState.PlayError && getListener() != null) {
                    getListener().sa_bannerShowFail(err);
                }
            });
        });
    }

    @Override
    public void onADExposure() {
        if (getState() == AdState.WillPlay) {
            setState(AdState.Played);
            if (getListener() != null) {
                getListener().sa_bannerDidShow();
                getListener().sa_bannerDidExposure();
            }
        }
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
