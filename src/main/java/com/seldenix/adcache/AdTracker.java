/*
 * Gathers one pipeline's load results until they justify stopping. The constructor seeds pending
 * with the waterfall items. recordAd, the failure and timeout records and finishBidding each
 * update state under the tracker's lock and then call check, which runs onReady at most once. The
 * owner then calls freeze so late ads are dropped, adopts the ads it takes, and reads the rest
 * back through getRequiredAds and getRedundantAds.
 */
package com.seldenix.adcache;

import com.seldenix.ad2.AdStrategy;
import com.seldenix.ad2.AdStrategyItem;
import com.seldenix.ad2.BiddingAd;
import com.seldenix.core.LogEntry;

import java.util.ArrayList;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;

/**
 * Follows one pipeline's bids and loads. It calls onReady once bidding is over and the loaded ads
 * hold the required count with none of the waterfall items still loading priced above the best of
 * them. After freeze, the best ads are the required ones and the others the redundant ones.
 */
public class AdTracker implements LogEntry {
    /**
     * Keyed by identity, so an ad clears its item only when getAdInfo returns that same instance;
     * bidding items never enter, and removing them is a no-op.
     */
    public final Map<AdStrategyItem, Boolean> pending = new IdentityHashMap<>();
    public final List<BiddingAd> ads = new ArrayList<>();
    public final List<BiddingAd> adopted = new ArrayList<>();
    public final Runnable onReady;
    public final StringBuilder log = new StringBuilder();
    /**
     * How many loaded ads check needs before it considers firing.
     */
    public int count = 1;
    public boolean parallel;
    public int groupSize;
    public boolean biddingDone;
    public boolean frozen;
    public boolean fired;

    public AdTracker(List<AdStrategyItem> bidding, List<AdStrategyItem> waterfall, Runnable onReady) {
        this.onReady = onReady;
        if (waterfall != null) {
            for (AdStrategyItem item : waterfall) {
                pending.put(item, true);
            }
        }
        log.append("bidding:").append(bidding == null ? 0 : bidding.size()).append(", waterfall:").append(pending.size()).append(", ");
    }

    public synchronized void setCount(int count) {
        this.count = count;
    }

    public synchronized void setParallel(boolean parallel) {
        this.parallel = parallel;
    }

    public synchronized void setGroupSize(int groupSize) {
        this.groupSize = groupSize;
        log.append("group:").append(groupSize).append(", ");
    }

    public void recordAd(BiddingAd ad) {
        synchronized (this) {
            // After freeze, late ads are ignored so the required and redundant lists no longer
            // change.
            if (frozen || ad == null) {
                return;
            }
            ads.add(ad);
            pending.remove(ad.getAdInfo());
            log.append("ad:").append(ad.getAdInfo().getOriginId()).append(", ");
        }
        check();
    }

    public void recordTimeout(AdStrategyItem item) {
        done(item, "tmo");
    }

    public void recordBidFailure(AdStrategyItem item) {
        done(item, "bf");
    }

    public void recordLoadFailure(AdStrategyItem item) {
        done(item, "lf");
    }

    public void done(AdStrategyItem item, String what) {
        synchronized (this) {
            pending.remove(item);
            log.append(what).append(":").append(item.getOriginId()).append(", ");
        }
        check();
    }

    public void finishBidding() {
        synchronized (this) {
            biddingDone = true;
        }
        check();
    }

    public void check() {
        synchronized (this) {
            if (fired || frozen || !biddingDone || ads.size() < count) {
                return;
            }
            // Example: loaded ads at 5.0 and 3.0 give best 5.0; a pending waterfall item at 6.0
            // holds the call back until it loads, fails or times out, while one at 4.0 does not.
            float best = rank(ads).get(0).getAdInfo().getSortPrice();
            for (AdStrategyItem item : pending.keySet()) {
                if (AdStrategy.roundPrice(item.getSortPrice(), best) > 0) {
                    return;
                }
            }
            // Set inside the lock so concurrent checks can fire only once.
            fired = true;
        }
        // Run after the lock is released, so other threads recording results are not blocked while
        // onReady works.
        onReady.run();
    }

    public synchronized void freeze() {
        frozen = true;
    }

    public synchronized void adopt(BiddingAd ad) {
        adopted.add(ad);
    }

    public synchronized List<BiddingAd> getRequiredAds() {
        List<BiddingAd> ranked = rank(available());
        // The top count ads among those not adopted, or all of them when fewer exist.
        return new ArrayList<>(ranked.subList(0, Math.min(count, ranked.size())));
    }

    public synchronized List<BiddingAd> getRedundantAds() {
        // Returns every unadopted ad, including the ones getRequiredAds picks.
        return available();
    }

    /**
     * Not synchronized itself; its callers hold the lock. removeAll matches adopted ads by equals.
     */
    public List<BiddingAd> available() {
        List<BiddingAd> list = new ArrayList<>(ads);
        list.removeAll(adopted);
        return list;
    }

    /**
     * Highest sort price first.
     */
    public static List<BiddingAd> rank(List<BiddingAd> list) {
        List<BiddingAd> ranked = new ArrayList<>(list);
        // Collections.sort is stable, so ads whose prices compare equal keep their arrival order.
        Collections.sort(ranked, (a, b) -> AdStrategy.roundPrice(b.getAdInfo().getSortPrice(), a.getAdInfo().getSortPrice()));
        return ranked;
    }

    @Override
    public synchronized void prepare() {
        // Empties the log so getRawData starts fresh.
        log.setLength(0);
    }

    @Override
    public String getMessage() {
        return "tracker";
    }

    @Override
    public String getPosId() {
        return null;
    }

    @Override
    public synchronized String getRawData() {
        return log.toString();
    }

    @Override
    public void markSent() {
    }
}
