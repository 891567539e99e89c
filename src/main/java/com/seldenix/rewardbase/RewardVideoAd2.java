/*
 * Base for reward video bidding ads: holds the mute flag, reward user id and extra, the listener
 * and a weak activity reference, and leaves the actual display to subclasses through doShow. show
 * calls doShow only for a loaded ad, after setting WillPlay, reporting the play event and, for
 * bidding ads, notifying bidding start.
 */
package com.seldenix.rewardbase;

import android.app.Activity;

import com.seldenix.ad2.AdState;
import com.seldenix.ad2.BiddingAd;
import com.seldenix.common.AdError2;

import java.lang.ref.WeakReference;
import java.util.Map;

public abstract class RewardVideoAd2 extends BiddingAd {
    public boolean muted;
    public String userId;
    public String extra;
    public RewardVideoListener listener;
    /**
     * Held weakly so the ad does not keep the activity alive; getActivity yields null when unset
     * or collected.
     */
    public WeakReference<Activity> activityRef;

    public boolean isMuted() {
        return muted;
    }

    public void setMuted(boolean muted) {
        this.muted = muted;
    }

    /**
     * Only a WeakReference is taken over, as for the other ad bases; anything else is ignored.
     */
    public void setActivity(Object activity) {
        if (activity instanceof WeakReference) {
            this.activityRef = (WeakReference<Activity>) activity;
        }
    }

    public Activity getActivity() {
        return activityRef == null ? null : activityRef.get();
    }

    public String getUserId() {
        return userId;
    }

    public String getExtra() {
        return extra;
    }

    public abstract void doShow(Activity activity);

    public void show(Activity activity) {
        // An unloaded ad is not shown, and show itself reports no failure.
        if (isLoaded()) {
            setState(AdState.WillPlay);
            reportPlayEvent();
            if (isBidding()) notifyBiddingStart();
            doShow(activity);
        }
    }

    public RewardVideoListener getListener() {
        return listener;
    }

    public void setListener(RewardVideoListener listener) {
        this.listener = listener;
    }

    public void setRewardParams(Map<String, Object> params) {
        // Absent keys leave null; a non-String value makes the cast throw ClassCastException.
        userId = (String) params.get("sa_reward_ad_user_id");
        extra = (String) params.get("sa_reward_ad_extra");
    }

    public interface RewardVideoListener {
        void sa_rewardVideoDidRewardEffective(boolean rewardSuccess);

        void sa_rewardVideoDidClose();

        void sa_rewardVideoDidShow();

        void sa_rewardVideoShowFail(AdError2 error);

        void sa_rewardVideoDidPlayFinish();

        void sa_rewardVideoDidExposure();

        void sa_rewardVideoDidClick();

        void sa_rewardVideoDidSkip();
    }
}
