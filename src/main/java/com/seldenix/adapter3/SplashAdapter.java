/*
 * Connects a YdSpread splash ad to AbstractSplashAd. requestLoad turns the configured ad height
 * into a share of the screen, then builds and requests the splash on the ThreadManager handler
 * with the same timeout it arms locally. The load listener hands back a SpreadAd, which showAd
 * later renders into a container. Display, close, click and failure callbacks map to splash
 * listener events, and the bidding hooks pass their results to the SDK.
 */
package com.seldenix.adapter3;

import android.app.Application;
import android.view.ViewGroup;

import com.seldenix.ad2.AdEvent;
import com.seldenix.ad2.AdState;
import com.seldenix.ad2.BiddingPrice;
import com.seldenix.common.AdError2;
import com.seldenix.common.SdkContext;
import com.seldenix.core.ThreadManager;
import com.seldenix.splash2.AbstractSplashAd;
import com.seldenix.union.ad.api.SAAdSize;
import com.seldenix.q0.DisplayUtil;
import com.fl.saas.base.interfaces.AdViewSpreadListener;
import com.fl.saas.base.interfaces.SpreadLoadListener;
import com.fl.saas.config.exception.YdError;
import com.fl.saas.ydsdk.YdSpread;

public class SplashAdapter
        extends AbstractSplashAd
        implements SpreadLoadListener,
        AdViewSpreadListener {

    public YdSpread spread;
    /**
     * Fraction of the screen height the splash may use. It starts at 0 and keeps its last value
     * when a later request has no ad size or the calculation throws.
     */
    public float screenRatio;
    /**
     * Set by onADLoaded, and showAd depends on it having arrived.
     */
    public SpreadLoadListener.SpreadAd spreadAd;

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
        SAAdSize adSize = getAdSize();
        if (adSize != null) {
            try {
                Application app = SdkContext.getInstance().getApplication();
                // An ad height that converts to 1600 px on a 2000 px screen gives 0.8. Any
                // exception leaves the previous ratio unchanged.
                this.screenRatio = (float) DisplayUtil.toPx(app, adSize.getHeight()) / DisplayUtil.getScreenHeight(app);
            } catch (Exception e) {
                // do nothing
            }
        }
        // 获取广告实例
        ThreadManager.getInstance().getHandler().post(() -> {
             // Ratios outside (0, 1] fall back to 1, so a missing size or a height taller than the
             // screen requests the full screen. The SDK timeout is the same value as the local
             // one, cast to int.
             spread = new YdSpread.Builder(getActivity())
                    .setKey(getPosId())
                    .setScreenPercentage((screenRatio <= 0 || screenRatio > 1) ? 1 : screenRatio)
                    .setTimeOut((int) (isBidding() ? getBiddingTimeout() : getLoadingTimeout()))
                    .setSpreadLoadListener(this)
                    .setSpreadListener(this)
                    .build();
            spread.requestSpread();
        });
        scheduleAfterDelay(isBidding() ? getBiddingTimeout() : getLoadingTimeout(),
                createTruncateGuard(), v -> notifyTimedOut());
    }

    @Override
    public BiddingPrice getBiddingPrice() {
        int ecpm = spread.getECPM();
        float price = ecpm;
        return new BiddingPrice(price, price / 100.0F);
    }

    @Override
    public void showAd(ViewGroup container) {
        spreadAd.show(container);
    }

    @Override
    public void notifyBiddingStart() {
        super.notifyBiddingStart();
        spread.biddingResultUpload(true, 0, 0);
    }

    @Override
    public void runWhenBidding(AdEvent event) {
        super.runWhenBidding(event);
        spread.biddingResultUpload(false, (int) Math.round(event.getPrice() * 100), 0);
    }

    @Override
    public void notifyBiddingEnd() {
        super.notifyBiddingEnd();
        spread.biddingResultUpload(false, 0, 0);
    }

    @Override
    public void onADLoaded(SpreadAd spreadAd) {
        // Stored before the guard check, so the ad object is kept even when the success guard
        // rejects this callback.
        this.spreadAd = spreadAd;
        runIfAllowed(createSuccessGuard(), () -> {
            if (getState() == AdState.Bidded) {
                reportReady();
            }
            postNotify();
        });
    }

    @Override
    public void onAdDisplay() {
        if (getState() == AdState.WillPlay) {
            setState(AdState.Played);
            getListener().sa_splashDidShow();
            getListener().sa_splashDidExposure();
        }
    }

    @Override
    public void onAdClose() {
        // Closing is reported as the splash time-over event.
        getListener().sa_splashDidTimeOver();
    }

    @Override
    public void onAdClick(String s) {
        getListener().sa_splashDidClick();
    }

    @Override
    public void onAdFailed(YdError adError) {
        runIfAllowed(createErrorGuard(), () -> {
            AdError2 error = new AdError2(adError.getCode(), adError.getMsg());
            if (getState() == AdState.BidError) {
                reportLoadFailure(error);
            }
            // The callback given to dispatchError reports a show failure only when the state has
            // become PlayError.
            dispatchError(error, err -> {
                if (getState() == AdState.PlayError) {
                    getListener().sa_splashShowFail(err);
                }
            });
        });
    }
}
