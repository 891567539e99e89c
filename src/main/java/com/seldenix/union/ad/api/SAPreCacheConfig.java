/*
 * Holds pre-cache settings at two levels: one global value per setting, plus a map from position
 * id to the same setting, for the activity, the feed size and the three mute flags. The reward
 * user id and extra exist only per position. Fields are public and the maps final, so callers fill
 * them in place; each getter returns the field itself, and a map getter hands back the live map
 * rather than a copy.
 */
package com.seldenix.union.ad.api;

import android.app.Activity;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

/**
 * What the SDK pre-caches with: the activity, feed size and mute settings, globally and per
 * position id.
 */
public class SAPreCacheConfig {
    /**
     * Held weakly so the config does not keep an activity alive; get() returns null once the
     * activity has been collected.
     */
    public WeakReference<Activity> preCacheActivity;
    public final Map<String, WeakReference<Activity>> preCacheActivityMap = new HashMap<>();
    public SAAdSize feedAdSize;
    public final Map<String, SAAdSize> feedAdSizeMap = new HashMap<>();
    public boolean feedMuted;
    public final Map<String, Boolean> feedMutedMap = new HashMap<>();
    public boolean interstitialMuted;
    public final Map<String, Boolean> interstitialMutedMap = new HashMap<>();
    public boolean rewardMuted;
    public final Map<String, Boolean> rewardMutedMap = new HashMap<>();
    public final Map<String, String> rewardUserIdMap = new HashMap<>();
    public final Map<String, String> rewardExtraMap = new HashMap<>();

    public WeakReference<Activity> getPreCacheActivity() {
        return preCacheActivity;
    }

    public Map<String, WeakReference<Activity>> getPreCacheActivityMap() {
        return preCacheActivityMap;
    }

    public SAAdSize getFeedAdSize() {
        return feedAdSize;
    }

    public Map<String, SAAdSize> getFeedAdSizeMap() {
        return feedAdSizeMap;
    }

    public boolean isFeedMuted() {
        return feedMuted;
    }

    public Map<String, Boolean> getFeedMutedMap() {
        return feedMutedMap;
    }

    public boolean isInterstitialMuted() {
        return interstitialMuted;
    }

    public Map<String, Boolean> getInterstitialMutedMap() {
        return interstitialMutedMap;
    }

    public boolean isRewardMuted() {
        return rewardMuted;
    }

    public Map<String, Boolean> getRewardMutedMap() {
        return rewardMutedMap;
    }

    public Map<String, String> getRewardUserIdMap() {
        return rewardUserIdMap;
    }

    public Map<String, String> getRewardExtraMap() {
        return rewardExtraMap;
    }
}
