/*
 * Loads one express banner through the TT ad SDK and passes its load, render, interaction and
 * dislike events into the base banner's state and listener. requestLoad builds an AdSlot sized
 * from getBannerSize, starts the load with this object as the listener and starts a timeout; then
 * onNativeExpressAdLoad or onError settles the request through runIfAllowed. The loaded ad is kept
 * in expressAd, which renderAd, getView and destroyAd all use, so those calls follow a successful
 * load. requestBid just calls requestLoad, so bidding and plain loading use the same request.
 */
package com.seldenix.ads;

import android.view.View;

import com.seldenix.common.AdError2;
import com.seldenix.common.ListUtils;
import com.seldenix.ad2.AdState;
import com.seldenix.ad2.BiddingPrice;
import com.seldenix.union.ad.api.SAAdSize;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.bytedance.sdk.openadsdk.TTAdLoadType;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;

import java.util.List;

/**
 * Serves as its own load listener, interaction listener and dislike callback, so every SDK event
 * for this banner arrives on one instance.
 */
public class BannerAd extends com.seldenix.banner.BannerAd implements TTAdNative.NativeExpressAdListener, TTNativeExpressAd.AdInteractionListener, TTAdDislike.DislikeInteractionCallback {

    /**
     * Null until onNativeExpressAdLoad receives a non-empty list, then the first ad of that list.
     */
    public TTNativeExpressAd expressAd;

    @Override
    public void onBidStart() {
        super.onBidStart();
        // The load start is recorded after the base class has done its own bid-start handling.
        reportLoadStart();
    }

    @Override
    public void requestBid() {
        requestLoad();
    }

    @Override
    public void requestLoad() {

        // The accepted express view size is the configured banner size, so the creative is
        // requested at that width and height.
        SAAdSize adSize = getBannerSize();
        int width = adSize.getWidth();
        int height = adSize.getHeight();

        TTAdNative adNative = TTAdSdk.getAdManager().createAdNative(getActivity());
        AdSlot slot = new AdSlot.Builder()
                .setCodeId(getPosId())
                .setAdLoadType(TTAdLoadType.LOAD)
                .setAdCount(1)
                .setSupportDeepLink(true)
                .setExpressViewAcceptedSize(width, height)
                .build();

        // The load is asynchronous: its result arrives later through onNativeExpressAdLoad or
        // onError on this instance.
        adNative.loadBannerExpressAd(slot, this);

        // Whichever comes first, this timer or a load callback, wins; the truncate guard lets the
        // timer call notifyTimedOut only if no result has arrived, and the bidding timeout
        // replaces the loading timeout while bidding.
        scheduleAfterDelay(isBidding() ? getBiddingTimeout() : getLoadingTimeout(), createTruncateGuard(), ignored -> notifyTimedOut());
    }

    @Override
    public BiddingPrice getBiddingPrice() {
        return null;
    }

    @Override
    public void renderAd() {
        // When nothing was loaded, a NO_AD render failure is reported instead of using a null ad.
        if (this.expressAd == null) {
            getListener().sa_bannerRenderFailure(AdError2.NO_AD);
            return;
        }
        // The listeners are set before render() is called, so the render outcome and later show,
        // click and dislike events come back here.
        this.expressAd.setExpressInteractionListener(this);
        this.expressAd.setDislikeCallback(getActivity(), this);
        this.expressAd.render();
    }

    @Override
    public View getView() {
        return this.expressAd.getExpressAdView();
    }

    @Override
    public void destroyAd() {
        if (this.expressAd != null) {
            expressAd.destroy();
        }
    }

    @Override
    public void onError(int code, String message) {
        // The body runs only if the error guard allows it, the same gating that the success
        // callback and the timeout use.
        runIfAllowed(createErrorGuard(), () -> {
            AdError2 adError = new AdError2(code, message);
            // A failure during bidding (state BidError) is also reported as a load failure before
            // the error is dispatched.
            if (getState() == AdState.BidError) {
                reportLoadFailure(adError);
            }
            dispatchError(adError, error -> {
                // The show failure reaches the listener only when the state is PlayError when this
                // follow-up runs.
                if (getState() == AdState.PlayError && getListener() != null) {
                    getListener().sa_bannerShowFail(error);
                }
            });
        });

    }

    @Override
    public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
        runIfAllowed(createSuccessGuard(), () -> {
            // An empty result is handled like a load error with NO_AD rather than as a success.
            if (!ListUtils.isEmpty(ads)) {
                BannerAd.this.expressAd = ads.get(0);
                // In state Bidded the source reports itself ready before postNotify passes the
                // success on.
                if (getState() == AdState.Bidded) {
                    reportReady();
                }
                postNotify();
            } else {
                if (getState() == AdState.BidError) {
                    reportLoadFailure(AdError2.NO_AD);
                }
                dispatchError(AdError2.NO_AD, null);
            }
        });
    }

    @Override
    public void onAdClicked(View view, int type) {
        if (getListener() != null) {
            getListener().sa_bannerDidClick();
        }
    }

    @Override
    public void onAdShow(View view, int type) {
        // Moving from WillPlay to Played makes show and exposure fire once; a repeated onAdShow
        // finds Played and does nothing.
        if (getState() == AdState.WillPlay) {
            setState(AdState.Played);
            if (getListener() != null) {
                getListener().sa_bannerDidShow();
                getListener().sa_bannerDidExposure();
            }
        }
    }

    @Override
    public void onRenderFail(View view, String msg, int code) {
        if (getListener() != null) {
            getListener().sa_bannerRenderFailure(new AdError2(code, msg));
        }
        // The failed ad is destroyed right after the listener hears of the failure.
        destroyAd();
    }

    @Override
    public void onRenderSuccess(View view, float width, float height) {
        if (getListener() != null) {
            getListener().sa_bannerRenderSuccess();
        }
    }

    @Override
    public void onSelected(int position, String value, boolean enforce) {
        if (getListener() != null) {
            // Any dislike choice counts as a close; position, value and enforce are not used.
            getListener().sa_bannerDidClose();
        }
    }

    /**
     * Dismiss is not passed on; a close is reported only through onSelected.
     */
    @Override
    public void onAdDismiss() {

    }

    @Override
    public void onCancel() {

    }

    @Override
    public void onShow() {

    }

}
