/*
 * Adapts an external SDK splash ad to the base splash lifecycle: requestLoad gives the SDK the
 * loading timeout and also schedules the same timeout locally under a truncate guard. Once loaded,
 * show draws the ad into the given container, and SDK callbacks forward show, click, error and
 * finish to getListener(). The SDK ad is destroyed on error, on finish and in onDestroy.
 */
package com.seldenix.ad;

import android.view.ViewGroup;

import com.seldenix.ad2.AdState;
import com.seldenix.ad2.BiddingPrice;
import com.seldenix.common.AdError2;
import com.seldenix.splash2.AbstractSplashAd;

import mobi.oneway.export.Ad.OWSplashAd;
import mobi.oneway.export.AdListener.OWSplashAdListener;
import mobi.oneway.export.enums.OnewaySdkError;

public class SplashAdWrapper extends AbstractSplashAd implements OWSplashAdListener {
    public OWSplashAd splashAd;

    @Override
    public void onBidStart() {
        super.onBidStart();
        reportLoadStart();
    }

    @Override
    public void onCreate() {
        requestLoad();
    }

    @Override
    public void requestLoad() {
        // The getLoadingTimeout() value goes to the SDK here and is reused below for the local
        // timer, so both end loading after the same delay.
        final OWSplashAd ad = new OWSplashAd(this.getActivity(), this.getPosId(), this, this.getLoadingTimeout());
        ad.loadSplashAd();
        this.splashAd = ad;

        this.scheduleAfterDelay(this.getLoadingTimeout(), this.createTruncateGuard(), data -> {
            notifyTimedOut();
        });
    }

    @Override
    public boolean isLoaded() {
        // With no activity the flag stays false and only the base state decides; a destroyed
        // activity makes the ad count as not loaded.
        boolean handlerJudge = false;
        if (this.getActivity() != null) {
            handlerJudge = this.getActivity().isDestroyed();
        }
        return super.isLoaded() && !handlerJudge;
    }

    @Override
    public void show(ViewGroup container) {
        // splashAd is read without a null check, so requestLoad must have run before this.
        this.splashAd.showSplashAd(container);
    }

    @Override
    public BiddingPrice getBiddingPrice() {
        return null;
    }

    // 加载成功
    @Override
    public void onAdReady() {
        this.runIfAllowed(this.createSuccessGuard(), () -> {
            this.postNotify();
        });
    }

    // 曝光
    @Override
    public void onAdShow() {
        if (this.getState() == AdState.WillPlay) {
            this.setState(AdState.Played);
            this.getListener().sa_splashDidShow();
            this.getListener().sa_splashDidExposure();
        }
    }

    // 可能无fill 可能其它失败
    @Override
    public void onAdError(OnewaySdkError error, String msg) {
        this.runIfAllowed(this.createErrorGuard(), () -> {
            AdError2 adError = new AdError2(error.ordinal(), msg);
            this.dispatchError(adError, err -> {
                if (this.getState() == AdState.PlayError) {
                    this.getListener().sa_splashShowFail(err);
                }
            });
        });
        // This runs outside the guard, so the ad is destroyed even when the error report is
        // blocked.
        this.destroyAd();
    }

    @Override
    public void onAdFinish() {
        this.getListener().sa_splashDidTimeOver();
        this.destroyAd();
    }

    // 点击
    @Override
    public void onAdClick() {
        this.getListener().sa_splashDidClick();
    }

    public final void destroyAd() {
        if (splashAd != null) {
            splashAd.destory();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // splashAd is not cleared, so destory can be called again here after onAdFinish or
        // onAdError has already called it.
        this.destroyAd();
    }
}
