/*
 * Loads a splash ad through the TT ad SDK at full-screen size and puts its view into a container
 * that the caller supplies. requestLoad gives the same timeout to the SDK and to the local timer,
 * the bidding value while bidding. The ad is accepted only in onSplashRenderSuccess, which stores
 * it; load and render failures share the same error handling. setContainer runs after a successful
 * render, since it reads splashAd to attach the view and register the show, click and close
 * listener.
 */
package com.seldenix.ads;

import android.view.View;
import android.view.ViewGroup;

import com.seldenix.common.AdError2;
import com.seldenix.common.SdkContext;
import com.seldenix.ad2.AdState;
import com.seldenix.ad2.BiddingPrice;
import com.seldenix.splash2.AbstractSplashAd;
import com.seldenix.q0.DisplayUtil;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.CSJAdError;
import com.bytedance.sdk.openadsdk.CSJSplashAd;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;

public class SplashAd2 extends AbstractSplashAd implements TTAdNative.CSJSplashAdListener {

    /**
     * Set in onSplashRenderSuccess; onSplashLoadSuccess does not store it.
     */
    public CSJSplashAd splashAd = null;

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
        // Both the image and express sizes are the screen size; e.g. a 1080 by 2340 screen
        // requests 1080 by 2340 for both.
        int expectWidth = DisplayUtil.getScreenWidth(SdkContext.getInstance().getContext());
        int expectHeight = DisplayUtil.getScreenHeight(SdkContext.getInstance().getContext());
        AdSlot adSlot = new AdSlot.Builder().setCodeId(getPosId()).setAdCount(1).setImageAcceptedSize(expectWidth, expectHeight).setExpressViewAcceptedSize(expectWidth, expectHeight).setIsAutoPlay(true).setSupportDeepLink(true).build();
        // The SDK receives the timeout cast to int, the same value the local timer below uses.
        TTAdSdk.getAdManager().createAdNative(SdkContext.getInstance().getContext()).loadSplashAd(adSlot, this, (int) (isBidding() ? getBiddingTimeout() : getLoadingTimeout()));

        scheduleAfterDelay(isBidding() ? getBiddingTimeout() : getLoadingTimeout(), createTruncateGuard(), ignored -> notifyTimedOut());
    }

    @Override
    public BiddingPrice getBiddingPrice() {
        // A fixed zero price, where the other formats return null.
        return new BiddingPrice(0.0F, 0.0F);
    }

    @Override
    public boolean isLoaded() {
        return super.isLoaded();
    }

    @Override
    public void setContainer(ViewGroup container) {

        View view = splashAd.getSplashView();

        // The container's existing children are removed so only the splash view remains; if either
        // value is null nothing is attached, yet the listener below is still set.
        if (view != null && container != null) {
            container.removeAllViews();
            container.addView(view);
        }
        splashAd.setSplashAdListener(new CSJSplashAd.SplashAdListener() {
                    @Override
                    public void onSplashAdShow(CSJSplashAd ad) {
                        // The WillPlay to Played step makes show and exposure fire once per play.
                        if (getState() == AdState.WillPlay) {
                            setState(AdState.Played);
                            getListener().sa_splashDidShow();
                            getListener().sa_splashDidExposure();
                        }
                    }

                    @Override
                    public void onSplashAdClick(CSJSplashAd ad) {
                        getListener().sa_splashDidClick();
                    }

                    @Override
                    public void onSplashAdClose(CSJSplashAd ad, int closeType) {
                        // Every close, whatever its closeType, is reported as time over.
                        getListener().sa_splashDidTimeOver();
                    }
                }
        );
    }

    /**
     * Load success is ignored; the ad is accepted only once it has rendered.
     */
    @Override
    public void onSplashLoadSuccess(CSJSplashAd splashAd) {
    }

    @Override
    public void onSplashLoadFail(CSJAdError csjAdError) {
        runIfAllowed(createErrorGuard(), () -> {
            AdError2 adError = new AdError2(csjAdError.getCode(), csjAdError.getMsg());
            if (getState() == AdState.BidError) {
                reportLoadFailure(adError);
            }
            dispatchError(adError, error -> {
                if (getState() == AdState.PlayError) {
                    getListener().sa_splashShowFail(error);
                }
            });
        });
    }

    @Override
    public void onSplashRenderSuccess(CSJSplashAd splashAd) {
        // Stored before the guard check, so a render that arrives too late still replaces
        // splashAd.
        SplashAd2.this.splashAd = splashAd;

        runIfAllowed(createSuccessGuard(), () -> {
            if (getState() == AdState.Bidded) {
                reportReady();
            }
            postNotify();
        });
    }

    @Override
    public void onSplashRenderFail(CSJSplashAd splashAd, CSJAdError csjAdError) {
        // A render failure is handled the same way as a load failure.
        runIfAllowed(createErrorGuard(), () -> {
            AdError2 adError = new AdError2(csjAdError.getCode(), csjAdError.getMsg());
            if (getState() == AdState.BidError) {
                reportLoadFailure(adError);
            }
            dispatchError(adError, error -> {
                if (getState() == AdState.PlayError) {
                    getListener().sa_splashShowFail(error);
                }
            });
        });
    }

}
