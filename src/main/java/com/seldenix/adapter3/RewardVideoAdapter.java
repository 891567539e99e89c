/*
 * Connects a YdVideo rewarded video to the RewardVideoAd2 lifecycle. requestLoad builds the video
 * on the ThreadManager handler with the position, user id and extra data, then arms a timeout. The
 * SDK's video and check listeners feed ready, show, reward, finish, click, close and failure
 * events back through this object. The activity comes from a weak reference that must be set
 * beforehand.
 */
package com.seldenix.adapter3;

import android.app.Activity;

import com.seldenix.ad2.AdState;
import com.seldenix.ad2.BiddingPrice;
import com.seldenix.common.AdError2;
import com.seldenix.common.AdLog;
import com.seldenix.core.ThreadManager;
import com.seldenix.rewardbase.RewardVideoAd2;
import com.fl.saas.base.interfaces.AdViewVideoCheckListener;
import com.fl.saas.base.interfaces.AdViewVideoListener;
import com.fl.saas.config.exception.YdError;
import com.fl.saas.ydsdk.YdVideo;

import java.lang.ref.WeakReference;

public class RewardVideoAdapter
        extends RewardVideoAd2
        implements AdViewVideoCheckListener,
        AdViewVideoListener {
    /**
     * Only setActivityRef assigns this, so getActivity needs it to have run. get() yields null
     * once the activity has been collected.
     */
    public WeakReference<Activity> activityRef;
    public YdVideo video;

    public Activity getActivity() {
        return activityRef.get();
    }

    /**
     * Ignores null and any object that is not a WeakReference, which leaves the previous reference
     * in place. The cast is unchecked, so the referent type is not verified.
     */
    public void setActivityRef(Object activity) {
        if (activity == null) {
            return;
        }
        if (activity instanceof WeakReference) {
            this.activityRef = (WeakReference<Activity>) activity;
        }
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
        // 获取广告实例
        ThreadManager.getInstance().getHandler().post(() -> {
            video = new YdVideo.Builder(getActivity())
                    .setKey(getPosId())
                    .setUserId(getUserId())
                    .setCustomData(getExtra())
                    .setAdViewVideoCheckListener(this)
                    .setVideoListener(this)
                    .build();
            video.requestRewardVideo();
        });
        scheduleAfterDelay(isBidding() ? getBiddingTimeout() : getLoadingTimeout(),
                createTruncateGuard(), v -> notifyTimedOut());
    }

    @Override
    public BiddingPrice getBiddingPrice() {
        // Same conversion as the other adapters: an eCPM of 800 gives prices of 800.0 and 8.0.
        int ecpm = video.getECPM();
        float price = ecpm;
        return new BiddingPrice(price, price / 100.0F);
    }

    @Override
    public boolean isLoaded() {
        return super.isLoaded() && video.isReady();
    }

    @Override
    public void doShow(Activity activity) {
        // The activity argument is not passed on, because YdVideo.show takes no argument here.
        video.show();
    }

    @Override
    public void onAdShow() {
        // Only the first show callback in the WillPlay state reports show and exposure, because
        // the state then moves to Played.
        if (getState() == AdState.WillPlay) {
            setState(AdState.Played);
            getListener().sa_rewardVideoDidShow();
            getListener().sa_rewardVideoDidExposure();
        }
    }

    @Override
    public void onAdClose() {
        // 广告关闭
        getListener().sa_rewardVideoDidClose();
    }

    @Override
    public void onVideoPrepared() {
        runIfAllowed(createSuccessGuard(), () -> {
            if (getState() == AdState.Bidded) {
                reportReady();
            }
            postNotify();
        });
    }

    @Override
    public void onVideoReward(double v) {
        // The reward amount v is not inspected, so every reward callback reports an effective
        // reward.
        getListener().sa_rewardVideoDidRewardEffective(true);
    }

    @Override
    public void onVideoCompleted() {
        // 视频播放结束，通知到SDK
        getListener().sa_rewardVideoDidPlayFinish();
    }

    @Override
    public void onAdClick(String s) {
        getListener().sa_rewardVideoDidClick();
    }

    /**
     * 关闭视频广告.
     */
    @Override
    public void onSkipVideo() {
        // Skipping reports the same close callback as onAdClose.
        getListener().sa_rewardVideoDidClose();
    }

    @Override
    public void onAdFailed(YdError adError) {
        runIfAllowed(createErrorGuard(), () -> {
            AdError2 error = new AdError2(adError.getCode(), adError.getMsg());
            // A load failure is reported only in the BidError state. The error is dispatched in
            // every case, with no follow-up callback.
            if (getState() == AdState.BidError) {
                reportLoadFailure(error);
            }
            dispatchError(error, null);
        });
    }

    @Override
    public void onVideoCheckReward(String s) {
        // Only logs the transaction id, and no listener is told.
        AdLog.info("SAFunLinkRewardAdWrappe", "onVideoCheckReward: transID -> " + s);
    }
}
