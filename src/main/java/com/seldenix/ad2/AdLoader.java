/*
 * Serves ad requests for a position. newState first checks the strategy, its sources and the show
 * limit, then the cache pool is tried, and only on a miss does the position's strategy load ads.
 * Each path reports once through the callback: errors with no ad, cached ads marked not-direct,
 * and freshly loaded ads marked direct.
 */
package com.seldenix.ad2;

import com.seldenix.common.AdError2;
import com.seldenix.common.CachePool;
import com.seldenix.common.Callback2;
import com.seldenix.common.ListUtils;
import com.seldenix.core.AdLimitManager;
import com.seldenix.core.AdSdkManager;
import com.seldenix.union.ad.adinfo.AdError;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Loads an ad for one SDK position id: a cached ad when there is one, else through the position's
 * strategy. The result callback gets whether the ad was loaded for this request (false when it
 * came from the cache), the ad, and the error.
 */
public class AdLoader {

    public interface LoadCallback<A, B> {
        /**
         * direct is true for an ad loaded by this request and false for one taken from the cache.
         */
        void onResult(A direct, B ad, AdError2 error);
    }

    public static void load(String placementId, String requestId, AdSlotType type, Callback2<Map<String, Object>> fillParams,
                            Callback2<List<AdError>> onErrors, LoadCallback<Boolean, BiddingAd> callback) {
        // A failed check ends the request here. The callback gets direct false, no ad, and the
        // error.
        AdLoadState state = newState(placementId, requestId, fillParams, onErrors, error -> callback.onResult(false, null, error));
        if (state == null) {
            return;
        }
        // The cache is tried only after validation, so a cached ad is still blocked by a missing
        // strategy or a reached show limit.
        Object cached = CachePool.getInstance().take(CachePool.slotKey(placementId));
        // Only a BiddingAd counts as a hit. Anything else falls through to a fresh load.
        if (cached instanceof BiddingAd) {
            callback.onResult(false, (BiddingAd) cached, null);
            return;
        }
        // A freshly loaded ad arrives through the strategy callback, marked direct.
        state.setStrategyCallback(ad -> callback.onResult(true, ad, null));
        AdSdkManager.getInstance().getAdSpot(placementId).loadAds(state);
    }

    public static void loadInterstitial(String placementId, String requestId, AdSlotType type, Callback2<Map<String, Object>> fillParams,
                                        Callback2<List<AdError>> onErrors, LoadCallback<Boolean, BiddingAd> callback) {
        load(placementId, requestId, type, fillParams, onErrors, callback);
    }

    public static void loadFeed(String placementId, String requestId, AdSlotType type, Callback2<Map<String, Object>> fillParams,
                                Callback2<List<AdError>> onErrors, LoadCallback<List<Boolean>, List<AdItem>> callback) {
        // For feeds an error gives null flags and null items, not empty lists.
        AdLoadState state = newState(placementId, requestId, fillParams, onErrors, error -> callback.onResult(null, null, error));
        if (state == null) {
            return;
        }
        Object cached = CachePool.getInstance().take(CachePool.slotKey(placementId));
        if (cached instanceof BaseAd) {
            // A cached BaseAd supplies its child ads as the feed. Each is flagged false by flags.
            List<AdItem> items = ((BaseAd) cached).getChildAds();
            callback.onResult(flags(items, false), items, null);
            return;
        }
        // The flags list always matches the items list in length, so flags[i] describes items[i].
        state.setItemsCallback(items -> callback.onResult(flags(items, true), items, null));
        AdSdkManager.getInstance().getAdSpot(placementId).loadAds(state);
    }

    /**
     * The load state for a position, or null when it cannot load: no strategy for it, no ad source
     * in it, or its show limit reached. The error then goes to onError.
     */
    public static AdLoadState newState(String placementId, String requestId, Callback2<Map<String, Object>> fillParams,
                                       Callback2<List<AdError>> onErrors, Callback2<AdError2> onError) {
        AdStrategy strategy = AdSdkManager.getInstance().getAdSpot(placementId);
        if (strategy == null) {
            onError.call(AdError2.INVALID_POS_ID);
            return null;
        }
        // Having no manual, bidding or guarantee sources still passes if the cache pool holds
        // entries for this position.
        if (ListUtils.isEmpty(strategy.getManualList()) && ListUtils.isEmpty(strategy.getBiddingList())
                && ListUtils.isEmpty(strategy.getGuaranteeList()) && !CachePool.getInstance().hasEntries(CachePool.slotKey(placementId))) {
            onError.call(AdError2.NO_AD);
            return null;
        }
        if (!AdLimitManager.getInstance().allowAdShow(strategy)) {
            onError.call(AdError2.STRATEGY_LIMIT_EXCEEDED);
            return null;
        }
        Map<String, Object> extras = new HashMap<>();
        // "uuid" is set before fillParams runs, so the caller can read it or replace it.
        extras.put("uuid", requestId);
        fillParams.call(extras);
        AdLoadState state = new AdLoadState();
        state.setExtras(extras);
        state.setErrorsCallback(onErrors);
        // The same onError callback is also given to the state as its price callback.
        state.setPriceCallback(onError);
        return state;
    }

    public static List<Boolean> flags(List<AdItem> items, boolean direct) {
        List<Boolean> flags = new ArrayList<>();
        // A null list yields an empty list. For example, 3 items with direct true give [true,
        // true, true].
        for (int i = 0; items != null && i < items.size(); i++) {
            flags.add(direct);
        }
        return flags;
    }
}
