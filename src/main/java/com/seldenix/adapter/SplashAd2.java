/*
 * Adapts the SDK's splash ad to the framework's AbstractSplashAd in the same load, bid and guard
 * pattern as the reward adapter, with the object serving as its own load and interaction listener.
 * requestLoad creates the SDK ad on the ThreadManager handler and schedules the local timeout
 * guard. The same timeout is also given to the SDK, whose own onTimeOut is handled as an error
 * through the error guard. The loaded SASplashAd supplies the bid price and is destroyed in
 * onDestroy, while the SDK ad object shows the splash in a container and receives bidding results.
 */
package com.seldenix.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import com.seldenix.ad2.AdEvent;
import com.seldenix.ad2.AdState;
import com.seldenix.ad2.BiddingPrice;
import com.seldenix.common.AdError2;
import com.seldenix.common.SdkContext;
import com.seldenix.core.ThreadManager;
import com.seldenix.splash2.AbstractSplashAd;
import com.seldenix.q0.DisplayUtil;
import com.seldenix.q0.StringUtils;
import com.seldenix.ssp.ad.api.SAAllianceAd;
import com.seldenix.ssp.ad.api.SAAllianceAdParams;
import com.seldenix.ssp.ad.api.SAAllianceAdSdk;
import com.seldenix.ssp.ad.api.splash.SASplashAd;
import com.seldenix.ssp.ad.api.splash.SASplashAdInteractionListener;
import com.seldenix.ssp.ad.api.splash.SASplashAdLoadListener;

public class SplashAd2 extends AbstractSplashAd
                       implements SASplashAdLoadListener, SASplashAdInteractionListener {
    public SAAllianceAd sdkAd;
    public SASplashAd splashAd;

    @Override
    public void onActivity(Activity activity) {

    }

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
        final Context context = SdkContext.getInstance().getContext();

        final SAAllianceAdParams param = new SAAllianceAdParams();
        param.setImageAcceptedWidth(DisplayUtil.getScreenWidth(context));
        param.setImageAcceptedHeight(DisplayUtil.getScreenHeight(context));
        param.setExpressViewAcceptedWidth(DisplayUtil.getScreenWidth(context));
        param.setExpressViewAcceptedHeight(DisplayUtil.getScreenHeight(context));
        // Unlike the reward loader, only the sizes and the position id are set, with no mute, user
        // id or extra info.
        param.setPosId(this.getPosId());

        ThreadManager.getInstance().getHandler().post(() -> {
            SAAllianceAd ad = SAAllianceAdSdk.getSAAllianceAdManager().createSAAllianceAd(getActivity());
            // The bidding or loading timeout is narrowed to int for the SDK, and the same duration
            // also drives the local guard scheduled below.
            ad.loadSASplashAd(param, null,
                    (int) (isBidding() ? getBiddingTimeout() : getLoadingTimeout()), this);
            sdkAd = ad;
        });

        scheduleAfterDelay(isBidding() ? getBiddingTimeout() : getLoadingTimeout(), createTruncateGuard(),
                error -> notifyTimedOut());
    }

    @Override
    public void onResourceLoad() {

    }

    @Override
    public BiddingPrice getBiddingPrice() {
        // splashAd is set only in onSplashAdLoad, so a price can be read only after a successful
        // load.
        String originECPM = splashAd.getECPM();
        if (StringUtils.isEmpty(originECPM)) {
            return null;
        }

        int priceCent = Integer.parseInt(originECPM);
        return new BiddingPrice(priceCent, priceCent / 100f);
    }

    @Override
    public void showSplash(ViewGroup adContainer) {
        // Display goes through the SDK ad created in requestLoad, not through the loaded splashAd.
        sdkAd.showSplash(adContainer);
    }

    @Override
    public void notifyBiddingStart() {
        super.notifyBiddingStart();
        YouTuiBiddingUtil.notifyBiddingWin(sdkAd, getPendingAction());
    }

    @Override
    public void runWhenBidding(AdEvent what) {
        super.runWhenBidding(what);
        YouTuiBiddingUtil.notifyBiddingLoss(sdkAd, what);
    }

    @Override
    public void notifyBiddingEnd() {
        super.notifyBiddingEnd();
        YouTuiBiddingUtil.notifyBiddingTimeout(sdkAd);
    }

    @Override
    public void onAdClick() {
        getListener().sa_splashDidClick();
    }

    @Override
    public void onAdShow() {
        // Show and exposure are reported only on the WillPlay to Played transition, so a repeat is
        // ignored.
        if (getState() == AdState.WillPlay) {
            setState(AdState.Played);
            getListener().sa_splashDidShow();
            getListener().sa_splashDidExposure();
        }
    }

    @Override
    public void onAdTimeOver() {
        getListener().sa_splashDidTimeOver();
    }

    @Override
    public void onAdSkip() {
        getListener().sa_splashDidSkip();
    }

    @Override
    public void onTimeOut() {
        runIfAllowed(createErrorGuard(), () -> {
            // An SDK timeout becomes a TIMEOUT error and, with a null callback, triggers no
            // show-fail notification.
            AdError2 error = AdError2.TIMEOUT;
            if (getState() == AdState.BidError) {
                reportLoadFailure(error);
            }

            dispatchError(error, null);
        });
    }

    @Override
    public void onSplashAdLoad(SASplashAd sasplashAd) {
        splashAd = sasplashAd;
        // The interaction listener is attached before the guard check, so it is set even if the
        // success guard then blocks notification.
        splashAd.setSplashAdInteractionListener(this);

        runIfAllowed(createSuccessGuard(), () -> {
            if (getState() == AdState.Bidded) {
                reportReady();
            }

            postNotify();
        });
    }

    @Override
    public void onError(int code, String msg) {
        runIfAllowed(createErrorGuard(), () -> {
            AdError2 error = new AdError2(code, msg);
            // A failure during bidding is also reported as a load failure.
            if (getState() == AdState.BidError) {
                reportLoadFailure(error);
            }

            dispatchError(error, err -> {
                // The show-fail callback fires only if the state is PlayError when dispatchError
                // runs it.
                if (getState() == AdState.PlayError) {
                    getListener().sa_splashShowFail(err);
                }
            });
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        destroySplashAd();
    }


    public final void destroySplashAd() {
        // Does nothing when no splash ad was loaded.
        if (this.splashAd != null) {
            splashAd.destroy();
        }
    }
}
