/*
 * Drives one ad request through bidding, waterfall loading, returning one ad and caching the rest.
 * startRequest runs bidAll and the subclass's buildGroups and loadAds either side by side or one
 * after the other, while timers schedule onTimeout and a guarantee chain that tries guarantee
 * items one at a time. Every bid, load, timeout and failure is recorded into adTracker. returnAd
 * delivers the best required or guarantee ad through the state's callbacks, and finishPipeline
 * then puts the tracker's redundant ads into CachePool under a count limit and a price floor.
 * Atomic flags shared across callback threads let returnAd and finishPipeline each get past their
 * guard once, and initLists must run before startRequest.
 */
package com.seldenix.adcache;

import com.seldenix.ad2.AdEvent;
import com.seldenix.ad2.AdItem;
import com.seldenix.ad2.AdLoadState;
import com.seldenix.ad2.AdStrategy;
import com.seldenix.ad2.AdStrategyItem;
import com.seldenix.ad2.AdStrategyType;
import com.seldenix.ad2.BaseAd;
import com.seldenix.ad2.BiddingAd;
import com.seldenix.ad2.Countdown;
import com.seldenix.ad2.UuidAdItem;
import com.seldenix.common.AdError2;
import com.seldenix.common.AdLog;
import com.seldenix.common.CachePool;
import com.seldenix.common.Callback2;
import com.seldenix.common.ListUtils;
import com.seldenix.common.Pair;
import com.seldenix.common.RankSelector;
import com.seldenix.common.Rankable;
import com.seldenix.core.AdBase;
import com.seldenix.core.AdSdkManager;
import com.seldenix.core.CompletionWaiter;
import com.seldenix.core.EventName;
import com.seldenix.core.EventReport;
import com.seldenix.core.LogBuffer;
import com.seldenix.core.ReportEvent;
import com.seldenix.core.ThreadManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

public abstract class CachePipeline {
    /**
     * Reset at the start of each request; supplies the bid and load timeouts, the deadline, the
     * guarantee pause and the time left that bound every stage, and is shared with each LoadGroup
     * as its context.
     */
    public final Countdown timeoutConfig;

    /**
     * Holds the three stage reports added by the constructor and, after initLists, the ad tracker.
     */
    public final LogBuffer stages = new LogBuffer();
    public final EventReport cacheStage = new EventReport(ReportEvent.cacheAds.getCode());
    public final EventReport finishStage = new EventReport(ReportEvent.FinishAndTryCache.getCode());
    public final EventReport returnStage = new EventReport(ReportEvent.AdReturnProcess.getCode());

    /**
     * When true, returnAd hands the front ad's child ads to the items callback and pre-cache
     * finishing signals the items callback; otherwise the strategy callback is used.
     */
    public boolean fat;

    /**
     * Largest number of ads cacheItems stores per finish; ads above the floor beyond it are
     * dropped as cache full.
     */
    public int limit;
    /**
     * When true, bidding and waterfall loading start together and finishPipeline waits for both;
     * when false, waterfall loading starts only after bidding, over a list merged with the winning
     * bids. initLists copies it into the tracker, so it must be set first.
     */
    public boolean parallelBidding = true;
    /**
     * Ads whose sort price is below this value are dropped instead of cached.
     */
    public float floorPrice = 0.0f;

    /**
     * Set by any successful bid; loadGuarantee stops once it is true.
     */
    public AtomicBoolean biddingSucceeded = new AtomicBoolean(false);
    /**
     * Set by onTimeout; finishPipeline then skips its own returnAd call, and the guarantee chain
     * stops.
     */
    public AtomicBoolean pipelineTimedOut = new AtomicBoolean(false);
    /**
     * Guards finishPipeline so its body runs once even when bidding and loading callbacks race;
     * onTimeout also checks it before returning an ad.
     */
    public AtomicBoolean pipelineFinished = new AtomicBoolean(false);

    public AdLoadState state;
    /**
     * Set by a successful guarantee load, after which guaranteeAd joins the candidates in
     * returnAd.
     */
    public boolean guaranteeLoaded;
    public BiddingAd guaranteeAd;
    public List<AdStrategyItem> biddingAds;
    public List<AdStrategyItem> waterfallAds;
    public List<AdStrategyItem> guaranteeAds;
    public Runnable onFinished;
    /**
     * Shared with bidding and the load groups: successful bids are stored under the item uuid, and
     * returnAd and finishPipeline read the error list under the ERR_INFO key.
     */
    public Map<String, Object> extras;
    public AdTracker adTracker;
    /**
     * Latest guarantee item and the ad object its provider returned; onTimeout passes both to
     * rawTimeout.
     */
    public Pair<AdStrategyItem, BiddingAd> currentLoad;
    /**
     * Claimed by the first returnAd call; later calls exit, and GroupedPipeline stops loading
     * further groups once it is set.
     */
    public AtomicBoolean adReturned = new AtomicBoolean(false);
    /**
     * Set when a group loads an ad or a timed-out ad is recycled; it ends the guarantee chain and
     * further group loading.
     */
    public AtomicBoolean adLoaded = new AtomicBoolean(false);
    /**
     * Items whose group load timed out, added from load callbacks on other threads; finishPipeline
     * sends each one rawTimeout, iterating over a copy.
     */
    public List<Pair<AdStrategyItem, BiddingAd>> cachedItems = Collections.synchronizedList(new LinkedList<>());

    /**
     * Bids that timed out; bidAll's completion sends each one rawTimeout.
     */
    public List<Pair<AdStrategyItem, BiddingAd>> timedOutItems = Collections.synchronizedList(new LinkedList<>());

    /**
     * Event of the highest-priced ad seen by cacheItems, or of the last ad returned by returnAd;
     * dropped cache items receive it through runWhenBidding.
     */
    public AdEvent lastCachedAd;

    public CachePipeline(Countdown timeoutConfig) {
        this.timeoutConfig = timeoutConfig;
        stages.add(cacheStage);
        stages.add(finishStage);
        stages.add(returnStage);
    }

    public void stop() {
        stages.startFlush();
    }

    public void startStages() {
        stages.finishFlush();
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

    public Countdown getTimeoutConfig() {
        return timeoutConfig;
    }

    public void setParallelBidding(boolean parallelBidding) {
        this.parallelBidding = parallelBidding;
    }

    public void setFloorPrice(float floorPrice) {
        this.floorPrice = floorPrice;
    }

    /**
     * Put items into cache, according to a number of rules.
     *
     * @param uuid items from the same uuid
     * @param items items to cache, in descending order of price.
     * @param limit item count limit
     * @param floor item price floor
     */
    public void cacheItems(String uuid, List<BiddingAd> items, int limit, float floor) {
        // Needs a non-empty list ranked by price, since index 0 is taken as the top ad. Each ad at
        // or above the floor is cached until the limit is reached, and the rest are reported as
        // drops. For limit 2, floor 1.0 and prices 3.0, 2.0, 1.5, 0.5, the first two are cached,
        // 1.5 is dropped as cache full and 0.5 as price too low.
        cacheStage.log(String.format("cacheLimit:%d, cacheFloorPrice:%f, ", limit, floor));

        // Replaces the remembered event when the top ad's sort price beats its price, so it
        // follows the best ad across calls.
        if (lastCachedAd == null || lastCachedAd.getPrice() < items.get(0).getAdInfo().getSortPrice()) {
            lastCachedAd = new AdEvent(items.get(0).getAdInfo());
        }

        int count = 0;

        for (final BiddingAd item : items) {
            AdError2 error = null;

            // The floor is checked before the limit, so an ad under the floor reports price too
            // low even when the cache is full; dropped ads do not count toward the limit.
            if (item.getAdInfo().getSortPrice() < floor) {
                error = AdError2.PRICE_TOO_LOW;
            } else if (count >= limit) {
                error = AdError2.CACHE_FULL;
            }

            if (error != null) {
                final Map<String, Object> details = new HashMap<>();
                details.put("__error__", error.getCode());
                details.put("__err_msg__", error.getMessage());

                cacheStage.log(String.format("f %s %f, ", item.getAdInfo().getOriginId(), item.getAdInfo().getSortPrice()));
                AdSdkManager.getInstance().report(EventName.CACHE_DROP, uuid,item.getAdInfo(), details);
                AdSdkManager.getInstance().logError(String.format("cache drop item: %s, %s", item.getAdInfo(), error));

                // Dropped ads receive the event of the best ad rather than one of their own.
                item.runWhenBidding(lastCachedAd);
            } else {
                // Stored under the ad's slot key for as long as its provider's cache timeout
                // allows.
                CachePool.getInstance().put(item.getSlotKey(), item, item.getAdInfo().getSlot().getProvider().cacheTimeout());
                cacheStage.log(String.format("s %s %f, ", item.getAdInfo().getOriginId(), item.getAdInfo().getSortPrice()));
                AdSdkManager.getInstance().report(EventName.CACHE_ITEM, uuid,item.getAdInfo(), null);
                AdSdkManager.getInstance().logError(String.format("cache for item: %s", item.getAdInfo()));
                count++;

                item.setPendingAction(new AdEvent(item.getAdInfo()));
            }
        }
    }


    /** Ranks ads by price, descending; ads of equal price are ordered by weight. */
    public static List<BiddingAd> rankByPrice(final List<BiddingAd> ads) {
        // Works on a copy, so the caller's list keeps its order; the comparator negates roundPrice
        // to put high prices first. The list must not be empty.
        final List<BiddingAd> all = new ArrayList<>(ads);
        Collections.sort(all, (a, b) -> AdStrategy.roundPrice(a.getAdInfo().getSortPrice(), b.getAdInfo().getSortPrice()) * -1);

        //group ads by price, and then select by weight
        final List<List<BiddingAd>> groups = new ArrayList<>();
        // Consecutive ads whose price rounds equal to the first price of the current group share
        // that group. For prices 5.0, 3.0, 3.0 the groups are [5.0] and [3.0, 3.0].
        float price = all.get(0).getAdInfo().getSortPrice();
        List<BiddingAd> priceGroup = new ArrayList<>(1);
        priceGroup.add(all.get(0));
        groups.add(priceGroup);
        for (int i = 1; i < all.size(); i++) {
            BiddingAd item = all.get(i);
            if (AdStrategy.roundPrice(price, item.getAdInfo().getSortPrice()) == 0) {
                priceGroup.add(item);
            } else {
                price = item.getAdInfo().getSortPrice();
                priceGroup = new ArrayList<>(1);
                priceGroup.add(item);
                groups.add(priceGroup);
            }
        }

        final List<BiddingAd> rv = new ArrayList<>(ads.size());

        // Groups stay in price order; only the order inside a group is decided by weight.
        for (final List<BiddingAd> groupItems : groups) {
            final List<BiddingAd> items = selectByRank(groupItems);
            rv.addAll(items);
        }

        return rv;
    }

    /** Rank ads by weight. */
    public static List<BiddingAd> selectByRank(final List<BiddingAd> ads) {
        // Produces a full ordering: RankSelector picks one ad from those left, which is appended
        // and removed, until one remains and goes last. Needs at least one ad, because of the
        // final get(0).
        final List<BiddingAd> rv = new ArrayList<>(ads.size());
        final List<RankedAd> rankables = new ArrayList<>(ads.size());
        for (int i = 0; i < ads.size(); i++) {
            final BiddingAd item = ads.get(i);
            final RankedAd rankable = new RankedAd();
            RankedAd.assignAd(rankable, item);
            rankables.add(rankable);
        }

        while (rankables.size() > 1) {
            final RankedAd ad = new RankSelector<>(rankables).select();
            rv.add(ad.getAd());
            rankables.remove(ad);
        }

        rv.add(rankables.get(0).getAd());

        return rv;
    }

    /**
     * Setup the pipeline with all the ads it should load.
     *
     * @param biddingAds ads to bid
     * @param waterfallAds ads to load
     * @param guaranteeAds minimum guarantee ads
     */
    public void initLists(List<AdStrategyItem> biddingAds, List<AdStrategyItem> waterfallAds, List<AdStrategyItem> guaranteeAds) {
        // Must run before startRequest, which uses these lists and the tracker created here.
        this.biddingAds = biddingAds;
        this.waterfallAds = waterfallAds;
        this.guaranteeAds = guaranteeAds;
        // The tracker can return an ad on its own through this callback, ahead of timeout or
        // finish. It is added to the log buffer after the three stage reports and takes the
        // parallel flag as it stands at this moment.
        adTracker = new AdTracker(biddingAds, waterfallAds, () -> returnAd("lps"));

        stages.add(adTracker);
        adTracker.setCount(1);
        adTracker.setParallel(parallelBidding);
    }

    /**
     * Initiate an ad cycle.
     *
     * @param state ad load state
     * @param extras ad extras
     * @param onFinished callback when done
     */
    public void startRequest(AdLoadState state, Map<String, Object> extras, Runnable onFinished) {
        // Resets the countdown so each request starts with its full time budget.
        timeoutConfig.reset();
        this.state = state;
        this.onFinished = onFinished;
        this.extras = extras;

        // Bidding and waterfall loading count down one shared counter from 2, and the second to
        // finish calls finishPipeline. Groups here come from the waterfall list alone, so bids
        // reach the result only through the tracker.
        if (parallelBidding) {
            final AtomicInteger completion = new AtomicInteger(2);
            bidAll(state, extras, items -> {
                if (completion.decrementAndGet() == 0) {
                    finishPipeline();
                }
            });

            buildGroups(waterfallAds);
            loadAds(state, extras, () -> {
                if (completion.decrementAndGet() == 0) {
                    finishPipeline();
                }
            });
        } else {
            // Groups are built after bidding, from the waterfall list merged with the items that
            // bid successfully at their bid prices.
            bidAll(state, extras, biddingItems -> {
                final List<AdStrategyItem> items = mergeAds(waterfallAds, biddingItems);
                buildGroups(items);
                loadAds(state, extras, () -> finishPipeline());
            });
        }

        // With no bidding ads, bidAll has already set the pause to 0 before this point, so the
        // guarantee is scheduled at once.
        scheduleTimeout(timeoutConfig.getTimeLeft());
        scheduleGuarantee(timeoutConfig.getPauseDuration());
    }

    public final void scheduleTimeout(final long millis) {
        ThreadManager.getInstance().getScheduler().schedule(this::onTimeout, millis, TimeUnit.MILLISECONDS);
    }

    public final void scheduleGuarantee(final long millis) {
        // No guarantee chain runs when there are no guarantee items or the state is already ready,
        // which returnAd treats as pre-cache.
        if (ListUtils.isEmpty(guaranteeAds)) {
            return;
        }
        if (state.isReady()) {
            return;
        }

        ThreadManager.getInstance().getScheduler().schedule(this::triggerGuarantee, millis, TimeUnit.MILLISECONDS);
    }

    /**
     * Lets all bidding ads bid. Once all ads finish bidding or time runs out, calls callback.
     *
     * @param state ad load state
     * @param extras ad extras
     * @param callback on bidding finished, get ads with bid replied
     */
    public void bidAll(AdLoadState state, Map<String, Object> extras, Callback2<List<AdStrategyItem>> callback) {
        // With no bidding ads, the callback gets an empty list at once on the calling thread,
        // after the pause is zeroed and the tracker is told bidding is over.
        final List<AdStrategyItem> items = biddingAds;
        if (items.isEmpty()) {
            timeoutConfig.setPauseDuration(0L);
            adTracker.finishBidding();
            AdSdkManager.getInstance().logError("bidding finish");

            if (callback != null) {
                callback.invoke(new ArrayList<>());
            }

            return;
        }

        // One state per bidding item, in list order, so the winners passed to the callback keep
        // that order.
        final List<BidState> bidStates = new ArrayList<>(items.size());
        final List<CompletionWaiter.WaitTask> tasks = new ArrayList<>();

        for (final AdStrategyItem adItem : items) {
            final AdStrategyItem item = adItem;
            // Every bidding item must be a UuidAdItem; its uuid keys the bid ad in extras.
            final UuidAdItem uuidAdItem = (UuidAdItem) item;
            final BidState bidState = new BidState();
            bidState.setAd(uuidAdItem);
            bidStates.add(bidState);
            // Each task asks the item's provider for a bid within the bid timeout; whichever of
            // the three outcomes arrives calls taskDone.
            tasks.add(taskDone -> {
                uuidAdItem.getSlot().getProvider().bid(
                        uuidAdItem,
                        state.getExtras(),
                        timeoutConfig.getBidTimeout(),
                        (price, bidAd) -> {
                            AdSdkManager.getInstance().logError(String.format("bidding success: %s with price: %s", item, price));
                            item.setSortPrice(price);
                            bidState.setSuccess(true);
                            biddingSucceeded.set(true);
                            bidState.setPrice(price);
                            // The bid ad is stored in extras under the item uuid.
                            // LoadGroup.loadAll reads it back when the same item is loaded.
                            extras.put(uuidAdItem.getUuid(), bidAd);
                            adTracker.recordAd(bidAd);
                            taskDone.run();
                        },
                        timedOutAd -> {
                            AdSdkManager.getInstance().logError(String.format("bidding timeout: %s", item));
                            adTracker.recordTimeout(item);
                            // The bid state stays unsuccessful, so the item is left out of the
                            // result; the pair waits for rawTimeout at completion.
                            timedOutItems.add(new Pair<>(uuidAdItem, timedOutAd));
                            taskDone.run();
                        },
                        error -> {
                            AdSdkManager.getInstance().logError(String.format("bidding failure: %s with error: %s", item, error));
                            AdStrategy.addError(extras, item, error);
                            bidState.setSuccess(false);
                            // Unsuccessful states are skipped at completion, so this price is not
                            // used.
                            bidState.setPrice(-1.0f);
                            adTracker.recordBidFailure(item);
                            taskDone.run();
                        }
                );
            });
        }

        final AdBase timer = new AdBase();
        final List<AdStrategyItem> rv = new ArrayList<>();
        final Runnable onFinished = () -> {
            // Iterates a copy because bid timeouts may still be added; a throw from one rawTimeout
            // is swallowed so the rest and the callback still run.
            for (Pair<AdStrategyItem, BiddingAd> timedOutItem : new ArrayList<>(timedOutItems)) {
                try {
                    timedOutItem.getFirst().getSlot().getProvider().rawTimeout(timedOutItem.getFirst(), timedOutItem.getSecond());
                } catch (Exception e) {
                    // ignore
                }
            }

            final long duration = timer.getElapsed();

            // Winners get their bid price written back as sort price, which mergeAds and the bid
            // floors then use.
            for (final BidState bidState : bidStates) {
                if (bidState.isSuccess()) {
                    bidState.getAd().setSortPrice(bidState.getPrice());
                    rv.add(bidState.getAd());
                }
            }

            // The measured bidding time becomes the countdown's pause duration.
            timeoutConfig.setPauseDuration(duration);
            adTracker.finishBidding();
            AdSdkManager.getInstance().logError("bidding finish");
            if (callback != null) {
                ThreadManager.getInstance().getExecutor().execute(() -> callback.invoke(rv));
            }
        };
        // The same runnable is given for completion and for expiry, and the wait allows 5 ms
        // beyond the bid timeout.
        new CompletionWaiter(tasks, onFinished, timeoutConfig.getBidTimeout() + 5, onFinished).start();
    }

    /**
     * Recycles an ad whose load timed out.
     *
     * @param adItem ad to recycle
     * @param timedOutAd the ad that timed out
     * @param extras ad extras
     */
    public void recycleAd(AdStrategyItem adItem, Object timedOutAd, Map<String, Object> extras) {
        // A recycled ad counts as a loaded ad: it sets adLoaded, which stops further groups and
        // the guarantee chain, and goes into the tracker.
        adItem.getSlot().getProvider().recycle(adItem, timedOutAd, extras, recycledAd -> {
            AdSdkManager.getInstance().logError("recycle item: " + adItem);
            adLoaded.set(true);
            adTracker.recordAd(recycledAd);
        });
    }

    /**
     * Marks the timeout first so finishPipeline skips its returnAd. An in-flight guarantee load is
     * sent rawTimeout, and an ad is returned only if finishing has not already run.
     */
    public void onTimeout() {
        pipelineTimedOut.set(true);
        if (currentLoad != null) {
            final AdStrategyItem item = currentLoad.getFirst();
            item.getSlot().getProvider().rawTimeout(item, currentLoad.getSecond());
        }

        if (pipelineFinished.get()) {
            return;
        }
        returnAd("tmo");
    }

    /**
     * Returns ad via callback.
     *
     * @param source report param for source
     */
    public void returnAd(String source) {
        // Reached from the tracker, from onTimeout and from finishPipeline, and the compareAndSet
        // lets only the first past. In pre-cache mode the claim is taken but nothing is delivered
        // here; finishPipeline caches the ads and signals the callbacks instead.
        this.returnStage.log(source + ", ");

        final boolean isPreCache = state.isReady();
        returnStage.log(String.format("didReturnAd:%b, isPreCache:%b, ", adReturned.get(), state.isReady()));

        if (!adReturned.compareAndSet(false, true)) {
            return;
        }

        if (isPreCache) {
            return;
        }

        ThreadManager.getInstance().getExecutor().execute(() -> state.getErrorsCallback().invoke((List) extras.get("ERR_INFO")));

        adTracker.freeze();

        final List<BiddingAd> ads = new ArrayList<>();

        // Candidates are the tracker's required ads plus the guarantee ad, if one loaded.
        final List<BiddingAd> requiredAds = adTracker.getRequiredAds();
        if (!ListUtils.isEmpty(requiredAds)) {
            returnStage.log(String.format("requiredAdsNum:%d, ", requiredAds.size()));
            ads.addAll(requiredAds);
        } else {
            returnStage.log("requireAdsEpt, ");
        }

        if (guaranteeAd != null) {
            returnStage.log(String.format("miniGuaranteeAd:%s %d miniNoEpt, ", guaranteeAd.getAdInfo().getOriginId(), guaranteeAd.getAdInfo().getType().getValue()));
            ads.add(guaranteeAd);
        } else {
            returnStage.log("miniEpt, ");
        }

        if (ListUtils.isEmpty(ads)) {
            returnStage.log("adsEpt, ");
            ThreadManager.getInstance().getExecutor().execute(() -> state.getPriceCallback().invoke(AdError2.NO_AD));
            return;
        }

        // The front ad is the highest priced, with ties broken by weight; its event also becomes
        // lastCachedAd, which later cache drops receive.
        final List<BiddingAd> rankedAds = rankByPrice(ads);
        final BiddingAd frontAd = rankedAds.get(0);
        frontAd.setPendingAction(lastCachedAd = new AdEvent(frontAd.getAdInfo()));
        if (!frontAd.equals(guaranteeAd)) {
            returnStage.log(String.format("rpAdoptAd:%s %d frtAdNotMini, ", frontAd.getAdInfo().getOriginId(), frontAd.getAdInfo().getType().getValue()));
            adTracker.adopt(frontAd);
        }

        if (isFat()) {
            returnStage.log("isFat:true, ");
            // Here the front ad must be a BaseAd, and its child ads are delivered as the list.
            final List<AdItem> childAds = ((BaseAd) frontAd).getChildAds();
            AdSdkManager.getInstance().logError("flow fill: " + childAds.size() + ", " + frontAd.getAdInfo());
            ThreadManager.getInstance().getExecutor().execute(() -> state.getItemsCallback().invoke(childAds));
        } else {
            returnStage.log("isFat:false, ");
            AdSdkManager.getInstance().logError("flow fill: " + frontAd.getAdInfo());
            ThreadManager.getInstance().getExecutor().execute(() -> state.getStrategyCallback().invoke(frontAd));
        }
    }

    /**
     * Finishes the pipeline: returns an ad if none was returned yet, then caches the redundant ads.
     */
    public void finishPipeline() {
        // Runs once, from whichever of bidding and loading ends the request. Returns an ad unless
        // the timeout already tried, sends rawTimeout to load timeouts, reports errors, then
        // caches the tracker's redundant ads ranked by price and runs onFinished.
        if (!pipelineFinished.compareAndSet(false, true)) {
            return;
        }

        finishStage.log(String.format("pipelineTimeout:%b, ", pipelineTimedOut.get()));
        if (!pipelineTimedOut.get()) {
            returnAd("ff");
        }

        // Iterates a copy under this object's lock; exceptions from rawTimeout are swallowed so
        // the remaining items still run.
        synchronized (this) {
            for (Pair<AdStrategyItem, BiddingAd> timedOutItem : new ArrayList<>(cachedItems)) {
                try {
                    timedOutItem.getFirst().getSlot().getProvider().rawTimeout(timedOutItem.getFirst(), timedOutItem.getSecond());
                } catch (Exception e) {
                    // ignore
                }
            }
        }

        ThreadManager.getInstance().getExecutor().execute(() -> state.getErrorsCallback().invoke((List) extras.get("ERR_INFO")));

        adTracker.freeze();

        final List<BiddingAd> ads = new ArrayList<>();

        boolean isPreCache = state.isReady();
        final List<BiddingAd> redundantAds = adTracker.getRedundantAds();
        finishStage.log(String.format("redundantAds:%d, isPreCache:%b, ", redundantAds.size(), isPreCache));
        if (!ListUtils.isEmpty(redundantAds)) {
            ads.addAll(redundantAds);
        }

        // A pre-cache request with nothing to cache gets NO_AD and runs onFinished on this thread;
        // otherwise, after caching, the items or strategy callback gets null.
        if (isPreCache) {
            if (ListUtils.isEmpty(ads)) {
                ThreadManager.getInstance().getExecutor().execute(() -> state.getPriceCallback().invoke(AdError2.NO_AD));
                if (onFinished != null) {
                    onFinished.run();
                }
                return;
            }

            final List<BiddingAd> rankedAds = rankByPrice(ads);
            cacheItems((String) state.getExtras().get("uuid"), rankedAds, getLimit(), floorPrice);
            ThreadManager.getInstance().getExecutor().execute(() -> {
                if (isFat()) {
                    state.getItemsCallback().invoke(null);
                } else {
                    state.getStrategyCallback().invoke(null);
                }
            });
        } else {
            // Outside pre-cache the ad was already returned, so an empty list only finishes.
            if (ListUtils.isEmpty(ads)) {
                if (onFinished != null) {
                    ThreadManager.getInstance().getExecutor().execute(() -> onFinished.run());
                }
                return;
            }

            final List<BiddingAd> rankedAds = rankByPrice(ads);
            cacheItems((String) state.getExtras().get("uuid"), rankedAds, getLimit(), floorPrice);
        }

        if (onFinished != null) {
            ThreadManager.getInstance().getExecutor().execute(() -> onFinished.run());
        }
    }

    public void triggerGuarantee() {
        AdLog.info("trigger minimum guarantee");
        loadGuarantee(guaranteeAds.iterator());
    }

    /**
     * Loads guarantee items one at a time: each timeout or failure recurses with the same
     * iterator, and every step first checks whether a bid won, an ad loaded, a guarantee loaded,
     * or the pipeline finished or timed out.
     */
    public final void loadGuarantee(Iterator<AdStrategyItem> iterator) {
        if (biddingSucceeded.get()) {
            AdLog.info("bidding success，end minimum guarantee");
            return;
        }
        if (adLoaded.get()) {
            AdLog.info("have ad, end minimum guarantee");
            return;
        }
        if (guaranteeLoaded) {
            AdLog.info("minimum guarantee success, end minimum guarantee");
            return;
        }
        if (pipelineFinished.get() || pipelineTimedOut.get()) {
            AdLog.info("pipeline finish or timeout, end minimum guarantee");
            return;
        }
        if (!iterator.hasNext()) {
            return;
        }

        final AdStrategyItem item = iterator.next();

        // No bid ad is passed for guarantee loads. Success stores the ad for returnAd and ends the
        // chain.
        final BiddingAd loadingAd = item.getSlot().getProvider().load(item, null, state.getExtras(), timeoutConfig.getLoadTimeout(), loadedAd -> {
            guaranteeLoaded = true;
            guaranteeAd = loadedAd;
            AdLog.info(String.format("mg loading success: %s ", item));
        }, timedOutItem -> {
            item.getSlot().getProvider().rawTimeout(item, timedOutItem);
            AdLog.info(String.format("mg load timeout: %s ", item));
            loadGuarantee(iterator);
        }, error -> {
            AdLog.info(String.format("mg loading failure: %s with error: %s", item, error));
            loadGuarantee(iterator);
        });

        // Recorded after load returns, so onTimeout can time out the load in flight.
        currentLoad = new Pair<>(item, loadingAd);

    }

    public abstract void buildGroups(final List<AdStrategyItem> items);

    public abstract void loadAds(AdLoadState state, Map<String, Object> extras, Runnable onFinished);

    /**
     * Combine two sorted lists into one.
     *
     * @param waterfallAds waterfallAds
     * @param biddingAds biddingAds
     * @return a combined list with items in each list in their price order
     */
    public static List<AdStrategyItem> mergeAds(final List<AdStrategyItem> waterfallAds, final List<AdStrategyItem> biddingAds) {
        // Copies the waterfall list into a LinkedList and inserts each bid winner by outranks,
        // leaving the caller's list untouched.
        final List<AdStrategyItem> rv = new LinkedList<>(waterfallAds);

        if (!ListUtils.isEmpty(biddingAds)) {
            for (final AdStrategyItem adItem : biddingAds) {
                insertAd(adItem, rv);
            }
        }

        //Adjust bidFloor for each bidding item
        if (!ListUtils.isEmpty(rv)) {
            // Each bidding item's floor is the sort price of the item after it, and a final
            // bidding item uses its own price. For bidding 5.0, waterfall 3.0, bidding 2.0, the
            // floors are 3.0 and 2.0.
            for (int i = 0; i < rv.size() - 1; i++) {
                final AdStrategyItem item = rv.get(i);
                if (item.getType() == AdStrategyType.Bidding) {
                    item.setBidFloor(rv.get(i + 1).getSortPrice());
                }
            }
            final AdStrategyItem last = rv.get(rv.size() - 1);
            if (last.getType() == AdStrategyType.Bidding) {
                last.setBidFloor(last.getSortPrice());
            }
        }


        return rv;
    }

    /**
     * Inserts the item in the first place when the priority is higher than that of the item in the first place.
     * Inserts the new item before the first item that has a lower priority than it.
     * Append it in the end if no item has a lower priority.
     * @param adItem node
     * @param list list
     */
    public static void insertAd(final AdStrategyItem adItem, final List<AdStrategyItem> list) {
        if (list.isEmpty() || adItem.outranks(list.get(0))) {
            list.add(0, adItem);
            return;
        }

        if (list.size() == 1) {
            list.add(adItem);
            return;
        }

        // Inserts right after the first position whose item the new one does not outrank while
        // outranking the next. For A, B, C where the item outranks C but not A or B, it lands
        // between B and C.
        for (int i = 0; i < list.size() - 1; i++) {
            final AdStrategyItem first = list.get(i);
            final AdStrategyItem second = list.get(i + 1);
            if (adItem.outranks(first)) {
                continue;
            }

            if (adItem.outranks(second)) {
                list.add(i + 1, adItem);
                return;
            }
        }

        list.add(adItem);
    }

    /**
     * Result of one bid, written by the bid callbacks and read when bidding completes; success
     * starts false, so a timed-out bid counts as lost.
     */
    public static class BidState {
        public boolean success;
        public float price;
        public AdStrategyItem ad;

        public boolean isSuccess() {
            return success;
        }

        public void setSuccess(boolean success) {
            this.success = success;
        }

        public float getPrice() {
            return price;
        }

        public void setPrice(float price) {
            this.price = price;
        }

        public AdStrategyItem getAd() {
            return ad;
        }

        public void setAd(AdStrategyItem ad) {
            this.ad = ad;
        }
    }

    /**
     * Both methods do nothing; LoadGroup creates one per load task.
     */
    public static class PipelineListener {
        public void onResult(boolean success) {}
        public void onAdLoaded(final BiddingAd ad) {}
    }

    /**
     * Lets RankSelector weigh ads, using the ad's weight as its rank.
     */
    public static class RankedAd implements Rankable {
        public BiddingAd ad;

        public static BiddingAd assignAd(final RankedAd rankedAd, final BiddingAd ad) {
            rankedAd.ad = ad;
            return ad;
        }

        public BiddingAd getAd() {
            return ad;
        }

        @Override
        public Integer getRank() {
            return ad.getAdInfo().getWeight();
        }
    }
}
