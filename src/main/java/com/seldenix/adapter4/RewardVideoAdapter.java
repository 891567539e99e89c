/*
 * Loads a rewarded video through the library's RewardedVideoAd and relays its callbacks to the
 * reward listener. requestBid and requestLoad share one path: the ad is created and loaded on the
 * main thread while a timeout runs under the truncate guard. The rewardReported flag is reset at
 * each load, so onRewarded and onRewardedVideoComplete together report at most one reward per
 * load.
 */
package com.seldenix.adapter4;

import android.app.Activity;

import com.seldenix.ad2.AdState;
import com.seldenix.ad2.BiddingPrice;
import com.seldenix.common.AdError2;
import com.seldenix.common.SdkContext;
import com.seldenix.core.ThreadManager;
import com.seldenix.rewardbase.RewardVideoAd2;
import com.beizi.fusion.RewardedVideoAd;
import com.beizi.fusion.RewardedVideoAdListener;

import java.lang.ref.WeakReference;

public class RewardVideoAdapter extends RewardVideoAd2 implements RewardedVideoAdListener {

    public RewardedVideoAd rewardedAd;

    /**
     * Set by whichever of onRewarded or onRewardedVideoComplete runs first, and reset to false in
     * requestLoad before loadAd.
     */
    private boolean rewardReported;

    public void setActivityRef(Object object) {
        if (object != null) {
            if (object instanceof WeakReference) {
                WeakReference<?> reference = (WeakReference<?>) object;
            }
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
        ThreadManager.getInstance().getMainHandler().post(() -> {
            // The ad is built with the SdkContext context; an activity is passed only later, to
            // showAd in doShow.
            rewardedAd = new RewardedVideoAd(SdkContext.getInstance().getContext(),
                    getPosId(), this, getLoadingTimeout(), 1);
            rewardReported = false;
            rewardedAd.loadAd();
        });

        // After the loading timeout, notifyTimedOut runs under the truncate guard, whether or not
        // a load callback arrived.
        scheduleAfterDelay(getLoadingTimeout(), createTruncateGuard(), error -> {
            notifyTimedOut();
        });
    }

    @Override
    public boolean isLoaded() {
        // Both the base state and the library ad must report loaded; rewardedAd is set only once
        // the posted load task has run.
        return super.isLoaded() && rewardedAd.isLoaded();
    }

    @Override
    public void doShow(Activity activity) {
        rewardedAd.showAd(activity);
    }

    @Override
    public void onRewarded() {
        // Shares the flag with onRewardedVideoComplete, so onRewarded followed by completion gives
        // one reward event, not two.
        if (!rewardReported) {
            rewardReported = true;
            getListener().sa_rewardVideoDidRewardEffective(true);
        }
    }

    @Override
    public void onRewardedVideoAdLoaded() {
        runIfAllowed(createSuccessGuard(), () -> {
            // A load that arrives while Bidded reports readiness before postNotify passes the
            // result on.
            if (getState() == AdState.Bidded) {
                reportReady();
            }
            postNotify();
        });
    }

    @Override
    public void onRewardedVideoAdShown() {
        // Only the change from WillPlay to Played fires show and exposure, so later shown
        // callbacks are ignored.
        if (getState() == AdState.WillPlay) {
            setState(AdState.Played);
            getListener().sa_rewardVideoDidShow();
            getListener().sa_rewardVideoDidExposure();
        }
    }

    @Override
    public void onRewardedVideoClick() {
        getListener().sa_rewardVideoDidClick();
    }

    @Override
    public void onRewardedVideoComplete() {
        // Completion also reports a reward; sa_rewardVideoDidRewardEffective(true) reaches the
        // listener only once across this and onRewarded.
        if (!rewardReported) {
            rewardReported = true;
            getListener().sa_rewardVideoDidRewardEffective(true);
        }
    }

    @Override
    public void onRewardedVideoAdClosed() {
        getListener().sa_rewardVideoDidClose();
    }

    @Override
    public void onRewardedVideoAdFailedToLoad(int i) {
        runIfAllowed(createErrorGuard(), () -> {
            AdError2 error = new AdError2(i, "load fail");
            if (getState() == AdState.BidError) {
                reportLoadFailure(error);
            }

            // Inside dispatchError's callback, the listener is told of a show failure only when
            // the state is PlayError.
            dispatchError(error, error1 -> {
                if (getState() == AdState.PlayError) {
                    getListener().sa_rewardVideoShowFail(error1);
                }
            });
        });
    }

    @Override
    public BiddingPrice getBiddingPrice() {
        return null;
    }
}
