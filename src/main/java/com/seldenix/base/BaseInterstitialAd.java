/*
 * Base for interstitial ads in the bidding flow. Callers set the mute and full-screen flags from
 * slot data or an extra config map, bind a weakly held activity, then call show. show marks the ad
 * as about to play, reports the play event, signals bidding start when bidding, and hands off to
 * the subclass's doShow. Close reporting adds an isDestroy marker to the event's ext JSON once the
 * ad has been flagged destroyed.
 */
package com.seldenix.base;

import android.app.Activity;

import com.seldenix.ad2.AdExtraKey;
import com.seldenix.ad2.AdState;
import com.seldenix.ad2.AdStrategyItem;
import com.seldenix.ad2.BiddingAd;
import com.seldenix.common.AdError2;
import com.seldenix.core.AdSdkManager;
import com.seldenix.core.EventName;
import com.google.gson.Gson;
import com.google.gson.JsonPrimitive;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

public abstract class BaseInterstitialAd extends BiddingAd {

    public InterstitialListener listener;
    public WeakReference<Activity> activityRef;
    public boolean fullScreen;
    public boolean muted;
    public boolean destroyed = false;

    public boolean isMuted() {
        return muted;
    }

    public void setMuted(boolean muted) {
        this.muted = muted;
    }

    public boolean isFullScreen() {
        return fullScreen;
    }

    public void setFullScreen(boolean fullScreen) {
        this.fullScreen = fullScreen;
    }

    /**
     * Throws NullPointerException if bindActivityRef never stored a reference, and returns null
     * once the activity has been garbage collected.
     */
    public Activity getActivity() {
        return activityRef.get();
    }

    /**
     * Only a WeakReference argument is kept; a plain Activity or any other object leaves the
     * previous reference unchanged.
     */
    public void bindActivityRef(Object activity) {
        if (activity == null) {
            return;
        }
        if (activity instanceof WeakReference) {
            this.activityRef = (WeakReference<Activity>) activity;
        }
    }

    /**
     * Does nothing unless the ad is loaded. The state change, the play report and the bidding
     * notice all happen before doShow, so they are in place before the subclass starts playback.
     */
    public void show(Activity activity) {
        if (isLoaded()) {
            setState(AdState.WillPlay);
            reportPlayEvent();
            if (isBidding()) {
                notifyBiddingStart();
            }
            doShow(activity);
        }
    }

    public abstract void doShow(Activity activity);

    public InterstitialListener getListener() {
        return listener;
    }

    public void setListener(InterstitialListener listener) {
        this.listener = listener;
    }

    public void applyFullScreenConfig(AdStrategyItem item) {
        // Full screen is on only when the slot data holds the number 1 under the full-screen key;
        // a missing, non-numeric or other value turns it off.
        JsonPrimitive p = item.getSlot().getData().getAsJsonPrimitive(AdExtraKey.FullScreen.getKey());
        if (p != null && p.isNumber()) {
            setFullScreen(p.getAsInt() == 1);
        } else {
            setFullScreen(false);
        }
    }

    public void applyExtraConfig(Map<String, Object> config) {
        setMuted(config.get("sa_ad_video_muted") == Boolean.valueOf(true));
    }

    public void reportDestroy() {
        Map<String, Object> params = createReportParams();
        if (destroyed) {
            Map<String, Object> ext = new HashMap<>();
            ext.put("isDestroy", 1);
            params.put("ext", new Gson().toJson(ext));
        }
        AdSdkManager.getInstance().report(EventName.AdClose, getRequestId(), getAdInfo(), params);
    }

    public void setDestroyed(boolean destroyed) {
        this.destroyed = destroyed;
    }

    public interface InterstitialListener {
        void sa_InterstitialDidClick();

        void sa_InterstitialDidSkip();

        void sa_InterstitialDidExposure();

        void sa_InterstitialDidClose();

        void sa_InterstitialDidShow();

        void sa_InterstitialShowFail(AdError2 error);
    }
}
