/*
 * Loads a Baidu splash ad, signals readiness once its creative is cached, and shows it into a
 * caller-supplied container. Presentation moves the state from WillPlay to Played, and exposure is
 * forwarded only after that. destroyAd releases the Baidu object and is called from these paths:
 * landing page closed, dismissed, skipped, cache failure, ad failure inside the error guard, and
 * onDestroy. It can therefore run more than once.
 */
package com.seldenix.baidu;

import android.view.ViewGroup;

import com.seldenix.ad2.AdEvent;
import com.seldenix.ad2.AdState;
import com.seldenix.ad2.BiddingPrice;
import com.seldenix.common.AdError2;
import com.seldenix.splash2.AbstractSplashAd;
import com.seldenix.q0.StringUtils;
import com.baidu.mobads.sdk.api.SplashAd;
import com.baidu.mobads.sdk.api.SplashInteractionListener;

public class BaiduSplashAd extends AbstractSplashAd implements SplashInteractionListener {

    public SplashAd splashAd;

    @Override
    public void init() {
        super.init();
        reportLoadStart();
    }

    @Override
    public void requestBid() {
        requestLoad();
    }

    @Override
    public void requestLoad() {
        SplashAd temp = new SplashAd(getActivity(), getPosId(), this);
        if (isBidding() && getAdInfo().getBidFloor() > 0) {
            // The bid floor is scaled by 100 to an integer; for example 0.8 becomes 80.
            temp.setBidFloor((int) (getAdInfo().getBidFloor() * 100));
        }
        temp.load();
        splashAd = temp;

        // 设置加载超时，为了防止一直无广告返回
        scheduleAfterDelay(isBidding() ? getBiddingTimeout() : getLoadingTimeout(),
                createTruncateGuard(), (error) -> notifyTimedOut());
    }

    @Override
    public BiddingPrice getPrice() {
        // The ECPM level is converted as elsewhere: "120" gives BiddingPrice(120, 1.2f), and an
        // empty value gives null.
        String price = splashAd.getECPMLevel();
        if (StringUtils.isEmpty(price)) {
            return null;
        }
        int bid = Integer.parseInt(price);
        return new BiddingPrice(bid, bid / 100.0f);
    }

    @Override
    public void onADLoaded() {

    }

    @Override
    public boolean isAdReady() {
        // With no activity the ad counts as not destroyed, so only the base readiness decides.
        final boolean isDestroyed = getActivity() != null ? getActivity().isDestroyed() : false;
        return super.isAdReady() && !isDestroyed;
    }

    @Override
    public void show(ViewGroup vg) {
        splashAd.show(vg);
    }

    @Override
    public void notifyBidSuccess() {
        super.notifyBidSuccess();
        BaiduBidReporter.reportWin(getPendingAction(), (s, map) -> splashAd.biddingSuccess(map, null));
    }

    @Override
    public void notifyBidFail(AdEvent event) {
        super.notifyBidFail(event);
        BaiduBidReporter.reportLoss(event, (s, map) -> splashAd.biddingFail(map, null));
    }

    @Override
    public void release() {
        super.release();
    }

    @Override
    public void onLpClosed() {
        destroyAd();
    }

    @Override
    public void onAdPresent() {
        // Moving to Played here is what later allows onAdExposed to report exposure. An exposure
        // that arrives before presentation is dropped.
        if (getState() == AdState.WillPlay) {
            setState(AdState.Played);
            getListener().sa_splashDidShow();
        }
    }

    @Override
    public void onAdExposed() {
        if (getState() == AdState.Played) {
            getListener().sa_splashDidExposure();
        }
    }

    @Override
    public void onAdDismissed() {
        // A natural dismissal is reported to the listener as time over, then the ad is destroyed.
        getListener().sa_splashDidTimeOver();
        destroyAd();
    }

    @Override
    public void onAdSkip() {
        getListener().sa_splashDidSkip();
        destroyAd();
    }

    @Override
    public void onAdClick() {
        getListener().sa_splashDidClick();
    }

    @Override
    public void onAdCacheSuccess() {
        // Cache success is the readiness signal; reportReady runs only in Bidded state.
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
            AdError2 error = AdError2.FAILED;
            if (getState() == AdState.BidError) {
                reportLoadFailure(error);
            }
            dispatchError(error, null);
        });
        // Unlike the error dispatch above it, destruction happens even when the error guard blocks
        // reporting.
        destroyAd();
    }

    @Override
    public void onAdFailed(String msg) {
        runIfAllowed(createErrorGuard(), () -> {
            // The code is 2 when the state is PlayError and 1 otherwise. The splash show failure
            // reaches the listener only in PlayError state.
            int code = getState() == AdState.PlayError ? 2 : 1;
            AdError2 error = new AdError2(code, msg);
            if (getState() == AdState.BidError) {
                reportLoadFailure(error);
            }
            dispatchError(error, (showError) -> {
                if (getState() == AdState.PlayError) {
                    getListener().sa_splashShowFail(showError);
                }
            });
            destroyAd();
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        destroyAd();
    }

    public final void destroyAd() {
        // splashAd is null until requestLoad assigns it, so destroyAd does nothing before a load
        // has started.
        if (splashAd != null) {
            splashAd.destroy();
        }
    }
}
