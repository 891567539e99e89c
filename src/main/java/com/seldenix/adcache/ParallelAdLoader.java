/*
 * Loads strategy items in parallel through their slots' host delegates, at most pageSize at a
 * time: buildGroups stores the items, and loadAds starts the first page and then waits on a latch
 * in an executor task. A slot counts the latch down when its item succeeds or when it gives up. A
 * timed-out or failed item instead hands its slot to the next pending item while nothing has
 * loaded, items remain and the wait has not ended. When the latch reaches zero or the deadline
 * passes, the elapsed time is added to the timeout config, finished is set and loadDone runs.
 */
package com.seldenix.adcache;

import com.seldenix.ad2.AdHostDelegate;
import com.seldenix.ad2.AdLoadState;
import com.seldenix.ad2.AdStrategy;
import com.seldenix.ad2.AdStrategyItem;
import com.seldenix.ad2.AdTimeoutConfig;
import com.seldenix.ad2.BiddingAd;
import com.seldenix.ad2.Countdown;
import com.seldenix.ad2.KeyedAd;
import com.seldenix.ad2.PipelineCountdown;
import com.seldenix.common.CachedItem;
import com.seldenix.common.Callback2;
import com.seldenix.common.ListUtils;
import com.seldenix.core.AdBase;
import com.seldenix.core.AdSdkManager;
import com.seldenix.core.ThreadManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

public class ParallelAdLoader extends CachePipeline {
    /**
     * The very list handed to buildGroups; starting loads removes items from it.
     */
    public List<AdStrategyItem> pendingAds;
    public List<PipelineListener> loadResults;
    public List<AdStrategyItem> loadedAds;
    /**
     * Upper bound on loads started at once; zero starts nothing and the wait ends at once, while a
     * negative value makes the CountDownLatch constructor throw.
     */
    public int pageSize;
    public AdBase loadTimer;
    /**
     * Set once the wait ends; after that a timed-out or failed item no longer pulls a new one.
     */
    public AtomicBoolean finished = new AtomicBoolean(false);
    public final Object lock = new Object();

    public ParallelAdLoader(Countdown elapseControl) {
        super(elapseControl);
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    @Override
    public void buildGroups(List<AdStrategyItem> ads) {
        pendingAds = ads;
    }

    public long getTimeout() {
        // A PipelineCountdown config supplies the per-item timeout; any other config falls back to
        // the global request timeout.
        if (getTimeoutConfig() instanceof PipelineCountdown) {
            return ((PipelineCountdown)getTimeoutConfig()).getTimeout();
        }
        return AdTimeoutConfig.getInstance().getRequestTimeout();
    }

    @Override
    public void loadAds(AdLoadState state, Map<String, Object> cachedAds, Runnable loadDone) {
        // Empty input completes synchronously on the caller's thread without starting the waiting
        // task.
        if (ListUtils.isEmpty(pendingAds)) {
            loadDone.run();
            return;
        }
        loadResults = new ArrayList<>();
        loadedAds = new ArrayList<>();
        // For example pageSize 3 with 5 pending starts 3 and leaves 2 for refills; pageSize 5 with
        // 2 pending starts both.
        final int startingLoadCount = pageSize > pendingAds.size() ? pendingAds.size() : pageSize;
        // One count per started slot; a slot that refills passes its count on to the new item
        // instead of counting down.
        final CountDownLatch countDownLatch = new CountDownLatch(startingLoadCount);

        List<AdStrategyItem> currentPage = new ArrayList<>();
        AtomicInteger reloadBudget = new AtomicInteger(startingLoadCount);
        currentPage.addAll(pendingAds.subList(0, startingLoadCount));
        // Clearing the subList view removes the started items from pendingAds itself, so refills
        // only see the rest.
        pendingAds.subList(0, startingLoadCount).clear();
        loadedAds.addAll(currentPage);

        for (AdStrategyItem item : currentPage) {
            loadNext(item, countDownLatch, state, cachedAds, getTimeout(), loadDone);
        }

        loadTimer = new AdBase();

        ThreadManager.getInstance().getExecutor().execute(() -> {
            try {
                // Waits for every slot or at most the deadline in milliseconds; an interrupt ends
                // the wait early and is handled like a timeout.
                countDownLatch.await(getTimeoutConfig().getDeadline(), TimeUnit.MILLISECONDS);
            } catch (InterruptedException e) {

            }
            getTimeoutConfig().addElapsed(loadTimer.getElapsed());
            // finished is set before loadDone, so callbacks arriving later stop refilling; here
            // loadDone runs on the executor thread, unlike the empty-input path.
            finished.set(true);
            loadDone.run();
        });
    }

    // A null item takes the next pending one, if there is any.
    public final void loadNext(AdStrategyItem current, CountDownLatch countDownLatch, AdLoadState state, Map<String, Object> cachedAds, long timeout, Runnable loadDone) {
        synchronized (lock) {
            // Taking the head under the lock keeps two concurrent refills from starting the same
            // item.
            if (current == null && !ListUtils.isEmpty(pendingAds)) {
                current = pendingAds.get(0);
                pendingAds.remove(0);
                loadedAds.add(current);
            }
        }
        if (current == null) {
            // The refill found nothing left, so this slot gives up its count here.
            countDownLatch.countDown();
            onLoadDone();
            return;
        }

        final PipelineListener loadResult = new PipelineListener();
        synchronized (lock) {
            loadResults.add(loadResult);
        }
        AdStrategyItem item = current;

        // Only KeyedAd items consult cachedAds; a cached BiddingAd is reported at once, and the
        // cached value is passed to the delegate whatever its type.
        Object preloaded = current instanceof KeyedAd ? cachedAds.get(((KeyedAd)current).getKey()) : null;
        if (preloaded instanceof BiddingAd) {
            loadResult.onAdLoaded((BiddingAd)preloaded);
        }

        AdHostDelegate.recordLoad(1);

        AdHostDelegate delegate = current.getSlot().getHostDelegate();
        Map<String, Object> extras = state.getExtras();
        Callback2<BiddingAd> success = ad -> {
            loadResult.onAdLoaded(ad);
            AdSdkManager.getInstance().logError(String.format("loading success: %s", item));
            loadResult.onResult(true);
            synchronized (lock) {
                // Once any item succeeds, later timeouts and failures stop pulling pending items.
                if (!adLoaded.get()) adLoaded.set(true);
                AdHostDelegate.recordSuccess(ad);
            }
            countDownLatch.countDown();
            onLoadDone();
        };

        loadResult.onAdLoaded(delegate.load(
                current,
                preloaded,
                extras,
                timeout,
                success,
                ad -> {
                    AdSdkManager.getInstance().logError(String.format("load timeout sdby: %s", item));
                    loadResult.onResult(false);
                    boolean canLoadNext;
                    boolean done;
                    synchronized (lock) {
                        done = adLoaded.get();
                        // canLoadNext implies done is false, so exactly one branch below runs:
                        // with nothing loaded, 2 items pending and the wait unfinished, the slot
                        // refills instead of counting down.
                        canLoadNext = !adLoaded.get() && !ListUtils.isEmpty(pendingAds) && !finished.get();
                        // The timed-out item and the ad handed to this callback are kept in
                        // cachedItems and recycled under the lock.
                        cachedItems.add(new CachedItem(item, ad));
                        AdHostDelegate.recordTimeout(item);
                        recycleAd(item, ad, state.getExtras());
                    }
                    if (done || !canLoadNext) {
                        countDownLatch.countDown();
                        onLoadDone();
                    }
                    if (canLoadNext) {
                        // The check and the refill take the lock separately, so another slot may
                        // empty pendingAds in between.
                        loadNext(null, countDownLatch, state, cachedAds, timeout, loadDone);
                    }
                },
                error -> {
                    AdSdkManager.getInstance().logError(String.format("loading failure: %s with error: %s", item, error));
                    // Failures are recorded against the item in cachedAds; unlike timeouts, no ad
                    // is cached or recycled.
                    AdStrategy.addError(cachedAds, item, error);
                    boolean loaded = false;
                    boolean hasNext = false;
                    loadResult.onResult(false);
                    synchronized (lock) {
                        loaded = adLoaded.get();
                        hasNext = !adLoaded.get() && !ListUtils.isEmpty(pendingAds) && !finished.get();
                        AdHostDelegate.recordFailure(item);
                    }
                    if (loaded || !hasNext) {
                        countDownLatch.countDown();
                        onLoadDone();
                    }
                    if (hasNext) {
                        loadNext(null, countDownLatch, state, cachedAds, timeout, loadDone);
                    }
                }
                ));
    }

    public final void onLoadDone() {

    }
}
