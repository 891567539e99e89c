package com.seldenix.nativesplash;

import android.view.ViewGroup;

import com.seldenix.ad2.AdEvent;
import com.seldenix.ad2.AdState;
import com.seldenix.ad2.BiddingPrice;
import com.seldenix.ad3.BaseAd;
import com.seldenix.ad3.NativeFeedAd;
import com.seldenix.api.AdLoader;
import com.seldenix.api.SplashAd2;
import com.seldenix.api.TempVersion;
import com.seldenix.common.AdError2;
import com.seldenix.splash2.AbstractSplashAd;

/**
 * Splash made from a native ad: the network's native loader bids or loads one ad, and the
 * template SDK builds the splash from it.
 */
public class NativeTemplateSplashAd extends AbstractSplashAd {

    public final BaseAd loader;
    public SplashAd2 templateAd;

    public NativeTemplateSplashAd(BaseAd loader) {
        this.loader = loader;
    }

    /**
     * Hands the activity, size, slot and timeouts to the loader and takes over its results; called
     * after the delegate filled the bid or load fields.
     */
    public void setupBidding() {
        loader.setActivityRef(activityRef);
        loader.setAdSize(getAdSize());
        NativeTemplateData.attach(this, loader, this::onNativeLoaded, this::onNativeError);
    }

    public void setupSplashCallbacks() {
        setupBidding();
    }

    @Override
    public void requestBid() {
        loader.startBidding2();
    }

    @Override
    public void requestLoad() {
        loader.startLoading2();
    }

    @Override
    public BiddingPrice getBiddingPrice() {
        NativeFeedAd ad = NativeTemplateData.firstAd(loader);
        return ad == null ? null : ad.getBiddingPrice();
    }

    public void onNativeLoaded() {
        NativeFeedAd ad = NativeTemplateData.firstAd(loader);
        if (ad == null) {
            onNativeError(AdError2.NO_AD);
            return;
        }
        TempVersion.createLoader().loadSplash(new NativeTemplateData(ad.getNativeAd(), NativeTemplateData.sourceOf(this)), new AdLoader.SplashLoadListener() {
            @Override
            public void onLoaded(SplashAd2 splash) {
                templateAd = splash;
                runIfAllowed(createSuccessGuard(), () -> {
                    if (getState() == AdState.Bidded) {
                        reportReady();
                    }
                    postNotify();
                });
            }

            @Override
            public void onError(int code, String message) {
                onNativeError(new AdError2(code, message));
            }
        });
    }

    public void onNativeError(AdError2 error) {
        runIfAllowed(createErrorGuard(), () -> {
            if (getState() == AdState.BidError) {
                reportLoadFailure(error);
            }
            dispatchError(error, err -> {
                if (getState() == AdState.PlayError) {
                    getListener().sa_splashShowFail(err);
                }
            });
        });
    }

    @Override
    public void showAd(ViewGroup container) {
        templateAd.showSplash(container, getActivity(), new SplashAd2.SplashAdListener() {
            @Override
            public void onRenderSuccess() {
            }

            @Override
            public void onAdError(int code, String message) {
                getListener().sa_splashShowFail(new AdError2(code, message));
            }

            @Override
            public void onAdClicked() {
                getListener().sa_splashDidClick();
            }

            @Override
            public void onAdClosed() {
                getListener().sa_splashDidTimeOver();
            }

            @Override
            public void onAdDidShow() {
                if (getState() == AdState.WillPlay) {
                    setState(AdState.Played);
                    getListener().sa_splashDidShow();
                    getListener().sa_splashDidExposure();
                }
            }
        });
    }

    @Override
    public void notifyWin() {
        super.notifyWin();
        NativeFeedAd ad = NativeTemplateData.firstAd(loader);
        if (ad != null) {
            ad.notifyWin();
        }
    }

    @Override
    public void onPendingAction(AdEvent event) {
        super.onPendingAction(event);
        loader.onPendingAction(event);
    }

    @Override
    public void onRelease() {
        loader.release();
    }
}
