/*
 * Loads every item of one group at the same time through its provider, reports each result to a
 * callback, then calls onFinish when its completion waiter ends, whether all loads finished or
 * time ran out. setContext must supply the shared Countdown before loadAll, which reads its
 * deadline and adds the elapsed time to it. LoadGroupBuilder collects items in a mutable list, and
 * build copies them with the settings into a LoadGroup.
 */
package com.seldenix.adcache;

import com.seldenix.ad2.AdLoadState;
import com.seldenix.ad2.AdStrategy;
import com.seldenix.ad2.AdStrategyItem;
import com.seldenix.ad2.BiddingAd;
import com.seldenix.ad2.Countdown;
import com.seldenix.ad2.UuidAdItem;
import com.seldenix.common.AdError2;
import com.seldenix.core.AdBase;
import com.seldenix.core.AdSdkManager;
import com.seldenix.core.CompletionWaiter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * A group of ads to be loaded.
 */
public class LoadGroup {
    public final List<AdStrategyItem> ads;
    public boolean fat;
    public int limit;
    public AtomicBoolean done = new AtomicBoolean(false);
    public LoadGroupCallback callback;
    /**
     * Null until setContext; loadAll uses it for the wait limit and the elapsed time.
     */
    public Countdown context;
    public LoadGroup(final List<AdStrategyItem> ads) {
        this.ads = ads;
    }

    public boolean isFat() {
        return fat;
    }

    public void setFat(boolean fat) {
        this.fat = fat;
    }

    public int getLimit() {
        return limit;
    }

    public void setLimit(int limit) {
        this.limit = limit;
    }

    public List<AdStrategyItem> getAds() {
        return ads;
    }

    public void setContext(Countdown context) {
        this.context = context;
    }

    /**
     * Loads all ads at once and notifies callback.
     *
     * @param state ad strategy state
     * @param extras ad extras
     * @param timeout maximum milliseconds to wait for
     * @param callback for each item indicates its load state
     */
    public void loadAll(final AdLoadState state, final Map<String, Object> extras, final long timeout, final LoadGroupCallback callback) {
        // Stored first because the load callbacks read this field when results arrive.
        this.callback = callback;

        loadAll(state, extras, timeout);
    }

    public final void loadAll(final AdLoadState state, final Map<String, Object> extras, final long timeout) {
        // The wait is bounded by the countdown's deadline, while each load gets the timeout
        // argument.
        final long timeLimit = context.getDeadline();

        final List<CachePipeline.PipelineListener> listeners = new ArrayList<>();
        final List<CompletionWaiter.WaitTask> tasks = new ArrayList<>();
        for (final AdStrategyItem adItem : ads) {
            tasks.add(taskRunnable -> {
                final CachePipeline.PipelineListener listener = new CachePipeline.PipelineListener();
                listeners.add(listener);

                // A bid winner loads with the bid ad that bidAll stored in extras under its uuid;
                // other items pass null.
                Object bidAd = null;
                if (adItem instanceof UuidAdItem) {
                    bidAd = extras.get(((UuidAdItem) adItem).getUuid());
                }

                final BiddingAd request = adItem.getSlot().getProvider().load(
                        adItem,
                        bidAd,
                        state.getExtras(),
                        timeout,
                        loadedAd -> {
                            listener.onAdLoaded(loadedAd);
                            AdSdkManager.getInstance().logError(String.format("loading success: %s ", adItem));
                            callback.onLoaded(adItem, loadedAd);
                            taskRunnable.run();
                        },
                        timedOutAd -> {
                            AdSdkManager.getInstance().logError(String.format("load timeout: %s", adItem));
                            callback.onTimedOut(adItem, timedOutAd);
                            taskRunnable.run();
                        },
                        adError2 -> {
                            AdSdkManager.getInstance().logError(String.format("loading failure: %s with error: %s", adItem, adError2));
                            AdStrategy.addError(extras, adItem, adError2);
                            callback.onFailed(adItem, adError2);
                            taskRunnable.run();
                        }
                );
                listener.onAdLoaded(request);
            });
        }

        final AdBase adBase = new AdBase();
        // Completion and expiry do the same work, and the wait allows 5 ms beyond the deadline.
        new CompletionWaiter(
                tasks,
                () -> {
                    done.set(true);
                    context.addElapsed(adBase.getElapsed());
                    callback.onFinish();
                },
                timeLimit + 5,
                () -> {
                    done.set(true);
                    context.addElapsed(adBase.getElapsed());
                    callback.onFinish();
                }
        ).start();
    }

    /**
     * GroupedPipeline's implementation records each outcome in the tracker and decides in onFinish
     * whether to load the next group.
     */
    public interface LoadGroupCallback {
        void onLoaded(final AdStrategyItem adItem, final BiddingAd loadedAd);
        void onFailed(final AdStrategyItem adItem, final AdError2 adError2);
        void onTimedOut(final AdStrategyItem adItem, final BiddingAd timedOutAd);
        void onFinish();
    }

    /**
     * Its list is a mutable ArrayList so buildGroups can add items; build wraps that list in an
     * unmodifiable view.
     */
    public static class LoadGroupBuilder extends LoadGroup {
        public LoadGroupBuilder() {
            super(new ArrayList<>());
        }


        public LoadGroup build() {
            final LoadGroup rv = new LoadGroup(Collections.unmodifiableList(getAds()));
            rv.setFat(isFat());
            rv.setLimit(getLimit());
            return rv;
        }

    }
}
