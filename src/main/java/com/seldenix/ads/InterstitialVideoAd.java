/*
 * Loads one full-screen video ad through the TT ad SDK and plays it as an interstitial.
 * requestLoad starts an asynchronous load with this object as the listener and starts a timeout;
 * the ad is taken only in onFullScreenVideoCached, and the other load callbacks are ignored.
 * doShow plays the stored videoAd in the given activity, and the interaction callbacks pass show,
 * click, skip and close to the interstitial listener. Errors go through the error guard and become
 * a show failure only when the state is PlayError.
 */
package com.seldenix.ads;

import android.app.Activity;

import com.seldenix.common.AdError2;
import com.seldenix.common.SdkContext;
import com.seldenix.ad2.AdState;
import com.seldenix.ad2.BiddingPrice;
import com.seldenix.base.BaseInterstitialAd;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdLoadType;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;

public class InterstitialVideoAd extends BaseInterstitialAd implements TTAdNative.FullScreenVideoAdListener,
        TTFullScreenVideoAd.FullScreenVideoAdInteractionListener {

    /**
     * Set only in onFullScreenVideoCached; doShow needs it set first.
     */
    public TTFullScreenVideoAd videoAd;

    @Override
    public void onBidStart() {
        super.onBidStart();
        reportLoadStart();
    }

    @Override
    public BiddingPrice getBiddingPrice() {
        return null;
    }

    @Override
    public void requestBid() {
        requestLoad();
    }

    @Override
    public void requestLoad() {
        // The native loader is built from the SdkContext context, not an activity, and the slot
        // asks for one ad with no view size.
        TTAdManager ttAdManager = TTAdSdk.getAdManager();
        //创建TTAdNative对象,用于调用广告请求接口
        TTAdNative mTTAdNative = ttAdManager.createAdNative(SdkContext.getInstance().getContext());
        //创建广告请求参数AdSlot
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(getPosId()) //广告代码位ID
                .setAdLoadType(TTAdLoadType.LOAD)
                .setAdCount(1)
                .setSupportDeepLink(true)
                .build();
        //请求广告，调用加载视频广告资源接口，并设置监听回调
        mTTAdNative.loadFullScreenVideoAd(adSlot, this);

        scheduleAfterDelay(isBidding() ? getBiddingTimeout() : getLoadingTimeout(), createTruncateGuard(), ignored -> notifyTimedOut());
    }

    @Override
    public void doShow(Activity activity) {
        // Precondition: a cached ad is stored, which happens only in onFullScreenVideoCached.
        videoAd.showFullScreenVideoAd(activity);
    }

    @Override
    public void onError(int code, String message) {
        runIfAllowed(createErrorGuard(), () -> {
            AdError2 adError = new AdError2(code, message);
            if (getState() == AdState.BidError) {
                reportLoadFailure(adError);
            }
            dispatchError(adError, error -> {
                // Errors raised during loading stop at dispatchError; only a failure in state
                // PlayError reaches the listener.
                if (getState() == AdState.PlayError) {
                    getListener().sa_InterstitialShowFail(error);
                }
            });
        });
    }

    /**
     * Ignored: a loaded ad counts as a success only once its video is cached.
     */
    @Override
    public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad) {

    }

    @Override
    public void onFullScreenVideoCached(TTFullScreenVideoAd ad) {
        // The ad and its listener are stored before the guard check, so even a result the guard
        // rejects replaces videoAd.
        this.videoAd = ad;
        this.videoAd.setFullScreenVideoAdInteractionListener(this);
        runIfAllowed(createSuccessGuard(), () -> {
            if (getState() == AdState.Bidded) {
                reportReady();
            }
            postNotify();
        });
    }

    @Override
    public void onFullScreenVideoCached() {

    }

    @Override
    public void onAdShow() {
        // The WillPlay to Played step makes show and exposure fire once per play.
        if (getState() == AdState.WillPlay) {
            setState(AdState.Played);
            getListener().sa_InterstitialDidShow();
            getListener().sa_InterstitialDidExposure();
        }
    }

    @Override
    public void onAdVideoBarClick() {
        getListener().sa_InterstitialDidClick();
    }

    @Override
    public void onAdClose() {
        getListener().sa_InterstitialDidClose();
    }

    @Override
    public void onVideoComplete() {

    }

    @Override
    public void onSkippedVideo() {
        // Skip is passed on, while video completion is not reported for interstitials.
        getListener().sa_InterstitialDidSkip();
    }

}
