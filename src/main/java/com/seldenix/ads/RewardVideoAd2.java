/*
 * Loads one rewarded video through the TT ad SDK, sending the user id and extra data with the
 * request, and passes playback and reward events to the reward listener. requestLoad logs and
 * sends the request and starts a timeout; the ad is kept only from onRewardVideoCached, which also
 * registers this object for interaction events. doShow plays the stored ad, after which show,
 * click, completion, skip, close and reward callbacks reach the listener. Load errors and video
 * playback errors both go through the error guard, but only a playback error is passed on as a
 * show failure.
 */
package com.seldenix.ads;

import android.app.Activity;
import android.os.Bundle;

import com.seldenix.common.AdError2;
import com.seldenix.common.AdLog;
import com.seldenix.common.SdkContext;
import com.seldenix.ad2.AdState;
import com.seldenix.ad2.BiddingPrice;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdLoadType;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;

public class RewardVideoAd2 extends com.seldenix.rewardbase.RewardVideoAd2 implements TTAdNative.RewardVideoAdListener,
        TTRewardVideoAd.RewardAdInteractionListener {

    /**
     * Null until onRewardVideoCached; doShow needs it set.
     */
    public TTRewardVideoAd rewardVideoAd;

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

        // Unlike the other formats, this slot sets no ad count or size, only the position id, load
        // type, user id and extra data.
        TTAdManager ttAdManager = TTAdSdk.getAdManager();
        //创建TTAdNative对象,用于调用广告请求接口
        TTAdNative mTTAdNative = ttAdManager.createAdNative(SdkContext.getInstance().getContext());

        // Logs the user id and extra that the slot below sends.
        AdLog.log("SACSJRewardVideoAd", "userId: " + getUserId() + ", extra: " + getExtra());

        //创建广告请求参数AdSlot
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(getPosId())
                .setAdLoadType(TTAdLoadType.LOAD)
                .setUserID(getUserId())//用户id
                .setMediaExtra(getExtra())//附加参数
                .build();
        //请求广告，调用激励视频广告异步请求接口
        mTTAdNative.loadRewardVideoAd(adSlot, this);

        scheduleAfterDelay(isBidding() ? getBiddingTimeout() : getLoadingTimeout(), createTruncateGuard(), ignored -> notifyTimedOut());
    }

    @Override
    public void doShow(Activity activity) {
        // Precondition: onRewardVideoCached has stored the ad.
        rewardVideoAd.showRewardVideoAd(activity);
    }

    @Override
    public void onError(int code, String message) {
        runIfAllowed(createErrorGuard(), () -> {
            AdError2 adError = new AdError2(code, message);
            if (getState() == AdState.BidError) {
                reportLoadFailure(adError);
            }
            // No show-fail step is given, so a load error is reported only by dispatchError and,
            // in BidError, by reportLoadFailure.
            dispatchError(adError, null);
        });
    }

    @Override
    public void onRewardVideoCached(TTRewardVideoAd ad) {
        // Stored before the guard check, so a cached ad that arrives too late still replaces the
        // reference.
        this.rewardVideoAd = ad;
        this.rewardVideoAd.setRewardAdInteractionListener(this);

        runIfAllowed(createSuccessGuard(), () -> {
            if (getState() == AdState.Bidded) {
                reportReady();
            }
            postNotify();
        });
    }

    @Override
    public BiddingPrice getBiddingPrice() {
        return null;
    }

    @Override
    public void onRewardVideoCached() {

    }

    /**
     * The load callback without a cached video is ignored; success waits for onRewardVideoCached.
     */
    @Override
    public void onRewardVideoAdLoad(TTRewardVideoAd ad) {
    }

    @Override
    public void onAdShow() {
        // The WillPlay to Played step makes show and exposure fire once per play.
        if (getState() == AdState.WillPlay) {
            setState(AdState.Played);
            getListener().sa_rewardVideoDidShow();
            getListener().sa_rewardVideoDidExposure();
        }
    }

    @Override
    public void onAdVideoBarClick() {
        getListener().sa_rewardVideoDidClick();
    }

    @Override
    public void onAdClose() {
        getListener().sa_rewardVideoDidClose();
    }

    @Override
    public void onVideoComplete() {
        // Video completion is reported as a finished play, apart from the reward callbacks.
        getListener().sa_rewardVideoDidPlayFinish();
    }

    @Override
    public void onVideoError() {
        // Unlike the load error paths, the follow-up here calls the show-fail callback without
        // checking the state.
        runIfAllowed(createErrorGuard(), () -> {

            dispatchError(AdError2.VIDEO_ERROR, error -> {
                getListener().sa_rewardVideoShowFail(error);
            });
        });
    }

    @Override
    public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName, int errorCode, String errorMsg) {
        // Only logged; the reward result reaches the listener through onRewardArrived.
        AdLog.log("SACSJRewardVideoAd", "onRewardVerify: " + rewardVerify + ", rewardAmount: " + rewardAmount + ", rewardName: " + rewardName + ", errorCode: " + errorCode + ", errorMsg: " + errorMsg);
    }

    @Override
    public void onSkippedVideo() {
        getListener().sa_rewardVideoDidSkip();
    }

    @Override
    public void onRewardArrived(boolean isRewardValid, int rewardType, Bundle extraInfo) {
        AdLog.log("SACSJRewardVideoAd", "onRewardArrived: " + isRewardValid + ", rewardType: " + rewardType + ", extraInfo: " + extraInfo);
        // The listener gets only the validity flag; the reward type and extra info are logged but
        // not passed on.
        getListener().sa_rewardVideoDidRewardEffective(isRewardValid);
    }

}
