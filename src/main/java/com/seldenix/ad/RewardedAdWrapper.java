/*
 * Adapts an external SDK rewarded video to the base rewarded-ad lifecycle along the same load path
 * as the interstitial wrapper: onCreate calls requestLoad, which creates the SDK ad with this
 * object as listener, loads it and schedules a guarded timeout. The activity handed to the SDK
 * comes from a weak reference stored through setActivity. SDK callbacks update the state and
 * forward show, click, close, finish and reward outcomes to getListener().
 */
package com.seldenix.ad;

import android.app.Activity;

import com.seldenix.ad2.AdState;
import com.seldenix.ad2.BiddingPrice;
import com.seldenix.common.AdError2;
import com.seldenix.rewardbase.RewardVideoAd2;

import java.lang.ref.WeakReference;

import mobi.oneway.export.Ad.OWRewardedAd;
import mobi.oneway.export.AdListener.OWRewardedAdListener;
import mobi.oneway.export.enums.OnewayAdCloseType;
import mobi.oneway.export.enums.OnewaySdkError;

public class RewardedAdWrapper extends RewardVideoAd2 implements OWRewardedAdListener {
    public WeakReference<Activity> activityRef;
    public OWRewardedAd            rewardedAd;

    public Activity getActivity() {
        // Throws if setActivity never stored a reference, and returns null once the activity has
        // been collected; requestLoad passes this value straight to the SDK.
        return activityRef.get();
    }

    public void setActivity(Object data) {
        // Null and non-WeakReference values leave any earlier reference in place.
        if (data == null) {
            return;
        }
        if (data instanceof WeakReference) {
            this.activityRef = (WeakReference<Activity>) data;
        }
    }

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
        this.rewardedAd = new OWRewardedAd(this.getActivity(), this.getPosId(), this);
        this.rewardedAd.loadAd();

        // When the timeout fires, waiting for the load ends and the timeout is reported, if the
        // truncate guard allows it.
        this.scheduleAfterDelay(this.getLoadingTimeout(), this.createTruncateGuard(), data -> {
            notifyTimedOut();
        });
    }

    @Override
    public boolean isLoaded() {
        boolean defaultJudge = super.isLoaded();

        // rewardedAd must already be set by requestLoad, as it is read without a null check.
        return defaultJudge && this.rewardedAd.isReady();
    }

    @Override
    public void doShow(Activity activity) {
        this.rewardedAd.show(activity);
    }

    // 加载成功
    @Override
    public void onAdReady() {
        // Unlike the interstitial wrapper, success sends no reportReady; only postNotify runs.
        this.runIfAllowed(this.createSuccessGuard(), () -> {
            // 通知
            this.postNotify();
        });
    }

    // 曝光
    @Override
    public void onAdShow(String oneWayId) {
        if (this.getState() == AdState.WillPlay) {
            this.setState(AdState.Played);
            getListener().sa_rewardVideoDidShow();
            getListener().sa_rewardVideoDidExposure();
        }
    }

    // 点击
    @Override
    public void onAdClick(String oneWayId) {
        getListener().sa_rewardVideoDidClick();
    }

    @Override
    public void onAdClose(String oneWayId, final OnewayAdCloseType onewayAdCloseType) {
        getListener().sa_rewardVideoDidClose();
    }

    @Override
    public void onAdFinish(final String oneWayId, final OnewayAdCloseType onewayAdCloseType, final String s2) {
        // ERROR reports the reward as not earned, COMPLETED reports the play finish and then an
        // earned reward, and SKIPPED reports nothing.
        switch (onewayAdCloseType) {
            case ERROR:
                getListener().sa_rewardVideoDidRewardEffective(false);
                break;
            case COMPLETED:
                getListener().sa_rewardVideoDidPlayFinish();
                getListener().sa_rewardVideoDidRewardEffective(true);
                break;
            case SKIPPED:
                break;
        }
    }

    // 可能无fill 可能其它失败
    @Override
    public void onSdkError(OnewaySdkError sdkError, String s) {
        this.runIfAllowed(this.createErrorGuard(), () -> {
            AdError2 adError = new AdError2(sdkError.ordinal(), s);
            this.dispatchError(adError, error -> {
                // dispatchError hands the error to this callback, and the show failure reaches the
                // listener only in the PlayError state.
                if (this.getState() == AdState.PlayError) {
                    getListener().sa_rewardVideoShowFail(error);
                }
            });
        });
        // This sits outside the guard, so the SDK ad is destroyed even when the error guard blocks
        // the report.
        this.destroyAd();
    }

    public final void destroyAd() {
        if (rewardedAd != null) {
            rewardedAd.destory();
        }
    }

    @Override
    public BiddingPrice getBiddingPrice() {
        return null;
    }
}
