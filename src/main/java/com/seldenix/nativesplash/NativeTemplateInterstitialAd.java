package com.seldenix.nativesplash;

import android.app.Activity;

import com.seldenix.ad2.AdEvent;
import com.seldenix.ad2.AdState;
import com.seldenix.ad2.BiddingPrice;
import com.seldenix.ad3.BaseAd;
import com.seldenix.ad3.NativeFeedAd;
import com.seldenix.api.AdLoader;
import com.seldenix.api.InterstitialAd;
import com.seldenix.api.TempVersion;
import com.seldenix.base.BaseInterstitialAd;
import com.seldenix.common.AdError2;

/**
 * Interstitial made from a native ad: the network's native loader bids or loads one ad, and the
 * template SDK builds the interstitial from it.
 */
public class NativeTemplateInterstitialAd extends BaseInterstitialAd {

    public final BaseAd loader;
    public InterstitialAd templateAd;

    public NativeTemplateInterstitialAd(BaseAd loader) {
        this.loader = loader;
    }

    /**
     * Hands the activity, slot and timeouts to the loader and takes over its results; called after
     * the delegate filled the bid or load fields.
     */
    public void setupAdCallbacks() {
        loader.setActivityRef(activityRef);
        NativeTemplateData.attach(this, loader, this::onNativeLoaded, this::onNativeError);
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
        TempVersion.createLoader().loadInterstitial(new NativeTemplateData(ad.getNativeAd(), NativeTemplateData.sourceOf(this)), new AdLoader.InterstitialLoadListener() {
            @Override
            public void onLoaded(InterstitialAd interstitial) {
                templateAd = interstitial;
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
                    getListener().sa_InterstitialShowFail(err);
                }
            });
        });
    }

    @Override
    public void doShow(Activity activity) {
        templateAd.show(activity, new InterstitialAd.InterstitialAdListener() {
            @Override
            public void onAdLoaded() {
            }

            @Override
            public void onRenderSuccess() {
            }

            @Override
            public void onAdCountdown(int time) {
            }

            @Override
            public void onAdError(int adError, String message) {
                getListener().sa_InterstitialShowFail(new AdError2(adError, message));
            }

            @Override
            public void onAdDidShow() {
                if (getState() == AdState.WillPlay) {
                    setState(AdState.Played);
                    getListener().sa_InterstitialDidShow();
                    getListener().sa_InterstitialDidExposure();
                }
            }

            @Override
            public void onAdShowEnd() {
            }

            @Override
            public void onAdClicked() {
                getListener().sa_InterstitialDidClick();
            }

            @Override
            public void onVideoStart() {
            }

            @Override
            public void onVideoComplete() {
            }

            @Override
            public void onAdClosed() {
                getListener().sa_InterstitialDidClose();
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
