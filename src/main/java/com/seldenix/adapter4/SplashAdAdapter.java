/*
 * Loads a full-screen splash through the library's SplashAd, shows it in a given container and
 * relays its callbacks to the splash listener. Loading is posted to the main thread alongside a
 * timeout under the truncate guard, and load success and failure pass through the success and
 * error guards. Failure, close and release each cancel the splash ad.
 */
package com.seldenix.adapter4;

import android.content.Context;
import android.view.ViewGroup;

import com.seldenix.ad2.AdState;
import com.seldenix.ad2.BiddingPrice;
import com.seldenix.common.AdError2;
import com.seldenix.common.SdkContext;
import com.seldenix.core.ThreadManager;
import com.seldenix.splash2.AbstractSplashAd;
import com.seldenix.q0.DisplayUtil;
import com.beizi.fusion.AdListener;
import com.beizi.fusion.SplashAd;

public class SplashAdAdapter extends AbstractSplashAd implements AdListener {
    public SplashAd splashAd;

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
        ThreadManager.getInstance().getMainHandler().post(() -> {
            Context context = SdkContext.getInstance().getContext();
            // The splash is requested at the display's full width and height. splashAd is assigned
            // only after loadAd returns, so destroySplash called before then does nothing.
            SplashAd ad = new SplashAd(getActivity(), null, getPosId(), this, getLoadingTimeout());
            ad.loadAd(DisplayUtil.getWidth(context), DisplayUtil.getHeight(context));
            splashAd = ad;
        });

        scheduleAfterDelay(getLoadingTimeout(), createTruncateGuard(), error -> {
            notifyTimedOut();
        });
    }

    @Override
    public void renderSplash(ViewGroup viewGroup) {
        // Replaces the base class chain of showAd, show and showSplash, so setContainer is not
        // reached here.
        splashAd.show(viewGroup);
    }

    @Override
    public void onAdLoaded() {
        runIfAllowed(createSuccessGuard(), this::postNotify);
    }

    @Override
    public void onAdShown() {
        if (getState() == AdState.WillPlay) {
            setState(AdState.Played);
            getListener().sa_splashDidShow();
            getListener().sa_splashDidExposure();
        }
    }

    @Override
    public void onAdFailedToLoad(int errorCode) {
        runIfAllowed(createErrorGuard(), () -> {
            dispatchError(new AdError2(errorCode, "load fail"), null);
        });

        // Cancellation runs outside the error guard, so it happens on this callback whether or not
        // the guard lets the dispatch run.
        destroySplash();
    }

    @Override
    public void onAdClosed() {
        getListener().sa_splashDidTimeOver();
        // A close reports time over and then cancels the ad, the same cancel used on failure and
        // release.
        destroySplash();
    }

    @Override
    public void onAdTick(long millisUntilFinished) {
        // Forwards the remaining display time in milliseconds, as the listener contract states.
        getListener().sa_splashLifeTime(millisUntilFinished);
    }

    @Override
    public void onAdClicked() {
        getListener().sa_splashDidClick();
    }

    @Override
    public void onRelease() {
        super.onRelease();
        destroySplash();
    }

    public final void destroySplash() {
        if (splashAd != null) {
            splashAd.cancel(SdkContext.getInstance().getContext());
        }
    }

    @Override
    public BiddingPrice getBiddingPrice() {
        return null;
    }
}
