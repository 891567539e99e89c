/*
 * Wraps an external SDK interstitial ad in the base ad lifecycle: onCreate calls requestLoad,
 * which creates the SDK ad with this object as its listener, starts loading and schedules a
 * timeout. The SDK callbacks then check the base state and forward to getListener() or to the base
 * reporting methods, with load success and errors run through runIfAllowed guards. isLoaded and
 * doShow read interstitialAd, so requestLoad must run before them.
 */
package com.seldenix.ad;

import android.app.Activity;

import com.seldenix.ad2.AdState;
import com.seldenix.ad2.BiddingPrice;
import com.seldenix.base.BaseInterstitialAd;
import com.seldenix.common.AdError2;

import mobi.oneway.export.Ad.OWInterstitialAd;
import mobi.oneway.export.AdListener.OWInterstitialAdListener;
import mobi.oneway.export.enums.OnewayAdCloseType;
import mobi.oneway.export.enums.OnewaySdkError;

public class InterstitialAdWrapper extends BaseInterstitialAd implements OWInterstitialAdListener {
    public OWInterstitialAd interstitialAd;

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
        // Each call replaces interstitialAd with a new SDK ad, and isLoaded, doShow and destroyAd
        // later act on the most recent one.
        this.interstitialAd = new OWInterstitialAd(this.getActivity(), this.getPosId(), this);
        this.interstitialAd.loadAd();

        // After the loading timeout, waiting for the load ends and the timeout is reported; the
        // truncate guard decides whether it still runs.
        this.scheduleAfterDelay(this.getLoadingTimeout(), this.createTruncateGuard(), data -> {
            notifyTimedOut();
        });
    }

    @Override
    public boolean isLoaded() {
        boolean defaultJudge = super.isLoaded();

        // The ad counts as ready only when the base state and the SDK agree; interstitialAd is
        // read without a null check, so calling this before requestLoad throws.
        return defaultJudge && this.interstitialAd.isReady();
    }

    @Override
    public void doShow(Activity activity) {
        this.interstitialAd.show(activity);
    }

    @Override
    public BiddingPrice getBiddingPrice() {
        return null;
    }

    public final void destroyAd() {
        if (interstitialAd != null) {
            interstitialAd.destory();
        }
    }

    // 加载成功
    @Override
    public void onAdReady() {
        this.runIfAllowed(this.createSuccessGuard(), () -> {
            // reportReady is sent only in the Bidded state, while postNotify runs in every state
            // the success guard lets through.
            if (this.getState() == AdState.Bidded) {
                this.reportReady();
            }
            // 通知
            this.postNotify();
        });
    }

    // 曝光
    @Override
    public void onAdShow(String s) {
        // Only the move from WillPlay to Played sends show and exposure, so a repeated callback
        // once the state is Played is ignored.
        if (this.getState() == AdState.WillPlay) {
            this.setState(AdState.Played);
            getListener().sa_InterstitialDidShow();
            getListener().sa_InterstitialDidExposure();
        }
    }

    // 点击
    @Override
    public void onAdClick(String s) {
        getListener().sa_InterstitialDidClick();
    }

    @Override
    public void onAdClose(String s, final OnewayAdCloseType onewayAdCloseType) {
        getListener().sa_InterstitialDidClose();
    }

    @Override
    public void onAdFinish(final String s, final OnewayAdCloseType onewayAdCloseType, final String s2) {
        // ERROR reports a show failure with the fixed code 2 and the SDK message, through the
        // error guard; COMPLETED sends nothing and SKIPPED sends didSkip.
        switch (onewayAdCloseType) {
            case ERROR:
                this.runIfAllowed(this.createErrorGuard(), () -> {
                    getListener().sa_InterstitialShowFail(new AdError2(2, s));
                });
                break;
            case COMPLETED:
                break;
            case SKIPPED:
                getListener().sa_InterstitialDidSkip();
                break;
        }
    }

    // 可能无fill 可能其它失败
    @Override
    public void onSdkError(OnewaySdkError sdkError, String s) {
        this.runIfAllowed(this.createErrorGuard(), () -> {
            // The code is the SDK enum's ordinal, so it follows that enum's declaration order.
            AdError2 error = new AdError2(sdkError.ordinal(), s);
            //反馈返回的异常是加载异常 本次广告加载失败
            if (this.getState() == AdState.BidError) {
                // The load failure is reported only in BidError, while dispatchError and destroyAd
                // run in any state the error guard lets through.
                reportLoadFailure(error);
            }
            this.dispatchError(error, null);
            this.destroyAd();
        });
    }
}
