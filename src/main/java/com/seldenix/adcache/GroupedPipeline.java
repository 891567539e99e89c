/*
 * Splits items into consecutive load groups using the subclass's acceptAd rule, then loads the
 * groups one after another, starting each only after the previous group's onFinish. Each result
 * goes to the tracker, and load timeouts are kept in cachedItems and recycled. Loading stops once
 * an ad has loaded, an ad was returned, the groups run out or the countdown has no time left.
 */
package com.seldenix.adcache;

import com.seldenix.ad2.AdLoadState;
import com.seldenix.ad2.AdStrategyItem;
import com.seldenix.ad2.BiddingAd;
import com.seldenix.ad2.Countdown;
import com.seldenix.common.AdError2;
import com.seldenix.common.ListUtils;
import com.seldenix.common.Pair;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * A cache pipeline that groups ads before loading.
 */
public abstract class GroupedPipeline extends CachePipeline {
    /**
     * Set by buildGroups, which must run before loadAds.
     */
    public List<LoadGroup> groups;

    public GroupedPipeline(Countdown timeoutConfig) {
        super(timeoutConfig);
    }

    @Override
    public void buildGroups(final List<AdStrategyItem> items) {
        // A new group starts when the current one is non-empty and acceptAd refuses the item, so
        // each group holds at least one item unless items is empty, which yields one empty group.
        // With a count limit of 2, five items give groups of 2, 2 and 1.
        final List<LoadGroup> groups = new ArrayList<>();

        LoadGroup.LoadGroupBuilder currentGroup = new LoadGroup.LoadGroupBuilder();
        currentGroup.setFat(isFat());
        currentGroup.setLimit(getLimit());
        for (final AdStrategyItem adItem : items) {
            if (!ListUtils.isEmpty(currentGroup.getAds()) && !acceptAd(adItem, currentGroup)) {
                groups.add(currentGroup.build());
                currentGroup = new LoadGroup.LoadGroupBuilder();
                currentGroup.setFat(isFat());
                currentGroup.setLimit(getLimit());
            }

            currentGroup.getAds().add(adItem);
        }

        groups.add(currentGroup.build());

        getTimeoutConfig().setAttempt(groups.size());
        this.groups = Collections.unmodifiableList(groups);
    }

    @Override
    public void loadAds(AdLoadState state, Map<String, Object> extras, final Runnable onFinished) {
        loadGroupAt(state, extras, onFinished, 0);
    }

    public abstract boolean acceptAd(AdStrategyItem adItem, LoadGroup currentGroup);

    public final void loadGroupAt(final AdLoadState state, final Map<String, Object> extras, final Runnable onFinished, final int i) {
        // Stops when the groups run out or when no time is left on the countdown.
        if (i >= groups.size() || getTimeoutConfig().getTimeLeft() <= 0) {
            // Nothing left to load
            onFinished.run();
            return;
        }

        // Sharing the countdown lets the group add its elapsed time to it.
        final LoadGroup group = groups.get(i);
        group.setContext(getTimeoutConfig());

        adTracker.setGroupSize(group.getAds().size());

        group.loadAll(
                state,
                extras,
                getTimeoutConfig().getDeadline(),
                new LoadGroup.LoadGroupCallback() {
                    @Override
                    public void onLoaded(AdStrategyItem adItem, BiddingAd ad) {
                        adLoaded.set(true);
                        adTracker.recordAd(ad);
                    }

                    @Override
                    public void onFailed(AdStrategyItem adItem, AdError2 error) {
                        adTracker.recordLoadFailure(adItem);
                    }

                    @Override
                    public void onTimedOut(AdStrategyItem adItem, BiddingAd ad) {
                        adTracker.recordTimeout(adItem);
                        // Kept so finishPipeline can send rawTimeout; the provider may still
                        // recycle the ad into a loaded one.
                        cachedItems.add(new Pair<>(adItem, ad));
                        recycleAd(adItem, ad, state.getExtras());
                    }

                    @Override
                    public void onFinish() {
                        if (adLoaded.get()) {
                            // Done; ad already loaded
                            onFinished.run();
                        } else if (adReturned.get()) {
                            onFinished.run();
                        } else {
                            // The next group loads only when nothing has loaded and no ad has been
                            // returned yet.
                            loadGroupAt(state, extras, onFinished, i + 1);
                        }
                    }
                }
        );
    }
}
