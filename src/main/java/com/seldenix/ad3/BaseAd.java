package com.seldenix.ad3;

import android.app.Activity;

import com.seldenix.ad2.AdItem;
import com.seldenix.ad2.BiddingPrice;
import com.seldenix.common.Callback2;
import com.seldenix.common.PriceCallback;
import com.seldenix.union.ad.api.SAAdSize;

import java.lang.ref.WeakReference;
import java.util.List;

/**
 * Activity-bound base for the ad3 ads, built on the ad2 base. Loading and bidding are no-ops here,
 * and no bidding price is reported until a subclass overrides them.
 */
public abstract class BaseAd extends com.seldenix.ad2.BaseAd {

    public WeakReference<Activity> activityRef;
    public SAAdSize adSize;
    public boolean active;

    public boolean isActive() {
        return active;
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    public Activity getActivity() {
        // Throws NullPointerException until setActivityRef has stored a reference, and returns
        // null once the activity has been collected.
        return activityRef.get();
    }

    // Only a WeakReference is taken over; any other object is ignored.
    public void setActivityRef(Object activity) {
        if (activity == null) {
            return;
        }
        // A null or non-WeakReference argument leaves the earlier reference in place. The cast is
        // unchecked, so the referent's type is not verified here.
        if (activity instanceof WeakReference) {
            this.activityRef = (WeakReference<Activity>) activity;
        }
    }

    // The names the network adapters use for the setters above and in the base.
    public void bindActivityRef(Object activity) {
        setActivityRef(activity);
    }

    public void setAdListCallback(Callback2<List<AdItem>> callback) {
        setLoadCallback2(callback);
    }

    public void setFatLoadCallback(Callback2<List<AdItem>> callback) {
        setLoadCallback2(callback);
    }

    public void setFatBidCallback(PriceCallback<List<Object>, List<Float>> callback) {
        setBidCallback(callback);
    }

    /**
     * The mute flag is the active flag, which the loaders hand to their children's setPlaying.
     */
    public void setMuted(Boolean muted) {
        setActive(Boolean.TRUE.equals(muted));
    }

    public SAAdSize getAdSize() {
        return adSize;
    }

    public void setAdSize(SAAdSize size) {
        this.adSize = size;
    }

    @Override
    public void requestLoad() {
        return;
    }

    @Override
    public BiddingPrice getBiddingPrice() {
        return null;
    }

    @Override
    public void requestBid() {
        return;
    }
}
