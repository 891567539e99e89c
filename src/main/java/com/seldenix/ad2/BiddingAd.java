/*
 * Drives one ad slot's request through an optional bid stage and a load stage, both tracked in
 * `state` and gated on the ad network's SDK being initialized. startBidding or startLoading first
 * waits for the SDK through runAfterSdkInit, then calls the overridable requestBid or requestLoad.
 * The network's result comes back through guards that change `state` under a lock, and then
 * through dispatchResult or dispatchError, which report events to AdSdkManager and call the
 * registered callbacks. All the guards share the `timeout` and `truncated` flags, which decide
 * whether a late result is dropped, sent to lateLoadCallback, or delivered as usual. Many public
 * hooks are empty or call each other in a chain, so a subclass may override any link.
 */
package com.seldenix.ad2;

import android.app.Activity;

import com.seldenix.common.AdError2;
import com.seldenix.common.AdLog;
import com.seldenix.common.CachePool;
import com.seldenix.common.Callback2;
import com.seldenix.common.Condition;
import com.seldenix.common.PriceCallback;
import com.seldenix.core.AdBase;
import com.seldenix.core.AdParams;
import com.seldenix.core.AdSdkManager;
import com.seldenix.core.EventName;
import com.seldenix.core.EventReport;
import com.seldenix.core.LogBuffer;
import com.seldenix.core.ReportEvent;
import com.seldenix.core.ThreadManager;
import com.seldenix.q0.StringUtils;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public abstract class BiddingAd extends AdBase implements CachePool.AdLifecycleListener, CachePool.Expirable {

    /**
     * Selects the bid path over the plain load path: it sets which state startLoading requires,
     * which timeout applies, and which failure event and callback an init failure reaches.
     */
    public boolean bidding = false;

    /**
     * Starts at None. The guards move it from Bidding to Bidded or BidError, from Loading to
     * Loaded or LoadError, and from WillPlay to Played or PlayError; dispatchResult moves Bidded
     * to Loaded on success.
     */
    public AdState state = AdState.None;

    public String posId;
    public String requestId;

    /**
     * Both timeouts are in milliseconds, as scheduleAfterDelay uses them; after a wait for SDK
     * init, the one in use is reduced by the time already spent.
     */
    public long biddingTimeout;
    public long loadingTimeout;

    public PriceCallback<Float, BiddingAd> priceCallback;
    public Callback2<AdError2> bidErrorCallback;
    public Callback2<BiddingAd> loadCallback;
    public Callback2<AdError2> loadErrorCallback;
    public Callback2<BiddingAd> timeoutCallback;
    public Callback2<BiddingAd> lateLoadCallback;

    public String parentUuid;
    public AdStrategyItem adInfo;

    /**
     * `timeout` marks that the deadline passed, which suppresses the normal callbacks; `truncated`
     * also makes every success and error guard refuse.
     */
    public boolean timeout;
    public boolean truncated;

    /**
     * Kept so onInitStateChanged can remove the same observer instance that runAfterSdkInit added.
     */
    public StateObserver initObserver;

    public AdEvent pendingAction;

    public final LogBuffer didShowTracker = new LogBuffer();

    public final EventReport didShowReport = new EventReport(requestId, ReportEvent.didShowBidAdReport.getCode());

    public final LogBuffer errorTracker = new LogBuffer();

    public final EventReport errorReport = new EventReport(requestId, ReportEvent.errorAdReport.getCode());

    /**
     * Sent as `click_scene` inside the click report's `ext` JSON; null leaves `ext` out.
     */
    public String clickScene = "user";

    /**
     * Registers each report with its tracker; runIfAllowed and reportBidWin later set a report's
     * message between the tracker's startFlush and finishFlush.
     */
    public BiddingAd() {
        didShowTracker.add(didShowReport);
        errorTracker.add(errorReport);
    }

    @Override
    public void onLifecycleEvent() {
        // Reported for every ad; a bidding ad also runs its loss hooks here through
        // notifyBiddingEnd.
        AdSdkManager.getInstance().report(EventName.LIFECYCLE, requestId, adInfo, null);

        if (isBidding()) {
            notifyBiddingEnd();
        }
    }

    public void onActivity(Activity activity) {
    }

    public void startBidding() {
        // Only a fresh ad can bid; a second call, or a call after a load has started, returns at
        // once.
        if (state != AdState.None) {
            return;
        }

        // Runs before the SDK check, so BID_START is reported and init and prepareAd run even if
        // the SDK then fails to initialize.
        onBidStart();

        runAfterSdkInit(() -> {
            // bidding can only run once, but run load can have multiple times
            state = AdState.Bidding;

            startStage();

            requestBid();
        });
    }

    // recording start to load ad
    public void startLoading() {
        // A bidding ad loads only after its bid succeeded (Bidded), and any other ad loads only
        // from None, so a repeated call is ignored.
        if ((isBidding() && state != AdState.Bidded) || (!isBidding() && state != AdState.None)) {
            return;
        }

        onLoadStart();

        runAfterSdkInit(() -> {
            state = AdState.Loading;

            startStage();

            requestLoad();
        });
    }

    /**
     * The bid starts; subclasses override this, init or prepareAd.
     */
    public void onBidStart() {
        reportBidStart();
        init();
        prepareAd();
    }

    public void init() {
    }

    public void prepareAd() {
    }

    public void onLoadStart() {
        reportLoadStart();
    }

    /**
     * Only bidding ads get the win hooks; for a plain load ad the call does nothing.
     */
    public void notifyBiddingStart() {
        if (isBidding()) {
            onBiddingStart();
        }
    }

    /**
     * Another ad won, e.g. this bidding ad was dropped from the cache. Subclasses override this or
     * one of the loss hooks below.
     */
    public void onPendingAction(AdEvent adEvent) {
        notifyBidFail(adEvent);
        onBiddingFail(adEvent);
        onBidLoss(adEvent);
        sendLossNotification(adEvent);
        onExposureFailed(adEvent);
        notifyEvent(adEvent);
    }

    public void runWhenBidding(AdEvent adEvent) {
        if (isBidding()) {
            onPendingAction(adEvent);
        }
    }

    public void notifyBiddingEnd() {
        if (isBidding()) {
            onBiddingEnd();
        }
    }

    /**
     * The bid ended without this ad being shown. Subclasses override this or one of the hooks it
     * calls.
     */
    public void onBiddingEnd() {
        notifyFail();
        notifyLoss();
        onBidLossWithTimeout();
        onExposureEnd();
    }

    /**
     * This bidding ad won and is being shown. Subclasses override this or one of the win hooks
     * it calls.
     */
    public void onBiddingStart() {
        notifyWin();
        notifyBidSuccess();
        onBiddingSuccess();
        onBidWin();
        sendWinNotification();
    }

    // The win and loss hooks under the names the network adapters use.
    public void notifyWin() {
    }

    public void notifyBidSuccess() {
    }

    public void onBiddingSuccess() {
    }

    public void onBidWin() {
    }

    public void sendWinNotification() {
    }

    public void notifyBidFail(AdEvent event) {
    }

    public void onBiddingFail(AdEvent event) {
    }

    public void onBidLoss(AdEvent event) {
    }

    public void sendLossNotification(AdEvent event) {
    }

    public void onExposureFailed(AdEvent event) {
    }

    public void notifyEvent(AdEvent event) {
    }

    public void notifyFail() {
    }

    public void notifyLoss() {
    }

    public void onBidLossWithTimeout() {
    }

    public void onExposureEnd() {
    }

    /**
     * Asks the network for a bid; subclasses override this or onCreate.
     */
    public void requestBid() {
        onCreate();
    }

    public void onCreate() {
    }

    /**
     * Asks the network for the ad; subclasses override this or startLoad. Ads loaded by their
     * parent leave it as it is.
     */
    public void requestLoad() {
        startLoad();
    }

    public void startLoad() {
    }

    /**
     * The network load of ads that load in one step; see AbstractSplashAd.loadSplash.
     */
    public void loadAd() {
    }

    /**
     * The bid price; subclasses override this or getPrice.
     */
    public BiddingPrice getBiddingPrice() {
        return getPrice();
    }

    public BiddingPrice getPrice() {
        return getEcpmInfo();
    }

    public BiddingPrice getEcpmInfo() {
        return getBidPrice();
    }

    public BiddingPrice getBidPrice() {
        return null;
    }

    /**
     * Reports the current bid price.
     */
    public void reportBidPrice() {
        // Nothing is reported when no level of the price chain is overridden, because the default
        // at the end of the chain returns null.
        BiddingPrice price = getBiddingPrice();
        if (price != null) {
            reportBidPrice(price.getRawPrice(), price.getYuanPrice());
        }
    }

    /**
     * The ad's life in the SDK ends, e.g. it expired in the cache: the lifecycle event is
     * reported and the network's ad is freed.
     */
    @Override
    public void release() {
        // The lifecycle report and any loss hooks run before onRelease and onDestroy.
        onLifecycleEvent();
        onRelease();
        onDestroy();
    }

    /**
     * Frees the network's ad; subclasses override this or onDestroy.
     */
    public void onRelease() {
    }

    public void onDestroy() {
    }

    public String getClickScene() {
        return clickScene;
    }

    public AdEvent getPendingAction() {
        return pendingAction;
    }

    public void setPendingAction(AdEvent pendingAction) {
        this.pendingAction = pendingAction;
    }

    public void runAfterSdkInit(Runnable attr) {
        // Reports the failure on the bid or load side, according to `bidding`, and calls the
        // matching error callback if one is set; `state` is left as it was.
        Runnable failureBlock = () -> {
            if (isBidding()) {
                reportBidFailure(AdError2.SDK_INIT_FAILED);
                if (bidErrorCallback != null) {
                    bidErrorCallback.call(AdError2.SDK_INIT_FAILED);
                }
            } else {
                reportLoadFailure(AdError2.SDK_INIT_FAILED);
                if (loadErrorCallback != null) {
                    loadErrorCallback.call(AdError2.SDK_INIT_FAILED);
                }
            }
        };

        // Three cases: if the SDK is ready the action runs now, if it is still initializing the
        // action waits for its `initState` to change, and any other init state fails at once.
        if (adInfo.getSlot().getChannel().getSdk().SDKAvailable()) {
            attr.run();
        } else if (adInfo.getSlot().getChannel().getSdk().getInitState() == AdSdk.InitState.initializing) {
            // when the status of AdSdk is InitState.initializing
            ObservableBase observable = (ObservableBase) adInfo.getSlot().getChannel().getSdk();

            AdLog.log(adInfo.getSlot().getChannel().getPlatform().getName() + ": " + adInfo.getSlot().getId() + " wait sdk init");

            // The observer is stored before it is added so that onInitStateChanged can remove this
            // exact instance.
            initObserver = (key, o, params) -> onInitStateChanged(key, o, params, attr, failureBlock);
            observable.addObserver(initObserver, "initState");

            // init overtime
            long uidTimeout = isBidding() ? biddingTimeout : loadingTimeout;

            // If init has not finished within the stage's timeout, the timeout guard marks
            // `timeout` and the failure block runs on the executor; if init finished first and the
            // state has left None, the guard refuses.
            scheduleAfterDelay(uidTimeout, createTimeoutGuard(), error -> {
                ThreadManager.getInstance().getExecutor().execute(failureBlock);
            });
        } else {
            failureBlock.run();
        }
    }

    public final void onInitStateChanged(String key, ObservableBase o, Map<String, Object> params, Runnable attr, Runnable failureBlock) {
        // The new value is read under the key ValueChangeNewKey, and the observer is removed at
        // once so only the first change after the wait is handled.
        AdSdk.InitState state = (AdSdk.InitState) params.get("ValueChangeNewKey");
        o.removeObserver(initObserver, key);

        if (state == AdSdk.InitState.success) {
            // Proceeds only if the init timeout has not fired, since otherwise the failure was
            // already sent.
            runIfAllowed(() -> !timeout, () ->  {
                AdLog.log(adInfo.getSlot().getChannel().getPlatform().getName() + " sdk init success: " + adInfo.getSlot().getId()
                        + " begin " + ((isBidding()) ? "bid" : "load"));

                // update timeout interval
                if (isBidding()) {
                    // The wait counts against the stage budget: with biddingTimeout 3000 and a
                    // stage cost of 800, 2200 ms remain for the bid itself.
                    biddingTimeout = biddingTimeout - getStageCost();
                } else {
                    loadingTimeout = loadingTimeout - getStageCost();
                }

                attr.run();
            });
        } else {
            // A failed init reports failure only if it wins the race with the delayed timeout; the
            // guard sets the shared `timeout` flag, so the other path then refuses.
            runIfAllowed(createTimeoutGuard(), failureBlock);
        }
    }

    /**
     * Loaded and still showable; subclasses override this, isAdReady or isAdValid.
     */
    public boolean isLoaded() {
        return isAdReady();
    }

    public boolean isAdReady() {
        return isAdValid();
    }

    public boolean isAdValid() {
        return state == AdState.Loaded;
    }

    public String getSlotKey() {
        return CachePool.slotKey(adInfo.getSlot().getKey());
    }

    public void resetTruncated() {
        truncated = false;
    }

    public void setClickScene(String clickScene) {
        this.clickScene = clickScene;
    }

    /**
     * On refusal it flushes an error report holding the slot, the flags and the state, so every
     * refused guard leaves a record.
     */
    public void runIfAllowed(Condition<Boolean> condition, Runnable value) {
        runOrElse(condition, value, () -> {
            // record why the action was not allowed
            errorTracker.startFlush();
            errorReport.reset();

            errorReport.setMessage(String.format("spostype:%d,cdspid:%s,isTimeout:%b,truncated:%b,bidding:%b,stageCost:%s,status:%d",
                    adInfo.getSlot().getPosType().getValue(),
                    adInfo.getSlot().getChannel().getPlatform().getId(),
                    timeout, truncated, bidding, getStageCost(), state.getValue()));

            errorTracker.finishFlush();
        });
    }

    public void runOrElse(Condition<Boolean> condition, Runnable value, Runnable orElse) {
        boolean allowed;
        synchronized (this) {
            // The guard runs under this object's lock, so guards that test and set `state`,
            // `timeout` or `truncated` cannot interleave; the action itself runs after the lock is
            // released.
            allowed = condition.get();
        }
        if (allowed) {
            value.run();
        } else {
            orElse.run();
        }
    }

    public void scheduleAfterDelay(long timeout, Condition<Boolean> guard, Callback2<AdError2> error) {
        // Clears `truncated` before the delay is armed, so the guard for this delay starts from a
        // fresh stage.
        resetTruncated();

        ThreadManager.getInstance().getScheduler().schedule(() -> {
            // When the delay ends, `error` gets TIMEOUT only if the guard still allows it; a
            // refusal goes through runIfAllowed's error report.
            runIfAllowed(() -> guard.get(), () -> {error.call(AdError2.TIMEOUT);});
        }, timeout, TimeUnit.MILLISECONDS);
    }

    /**
     * Allows one timeout while the ad is still waiting in None, as during SDK init; once a stage
     * has started or `timeout` is set, it refuses.
     */
    public Condition<Boolean> createTimeoutGuard() {
        return () -> {
            if (state != AdState.None) {
                return false;
            }

            if (! timeout) {
                timeout = true;
                return true;
            }

            return false;
        };
    }

    /**
     * Fires once per stage. During Bidding it sets both flags, so any later success or error guard
     * refuses. During Loading it sets only `timeout`, so a late load can still reach Loaded and be
     * sent to `lateLoadCallback`.
     */
    public Condition<Boolean> createTruncateGuard() {
        return () -> {
            if (truncated) {
                return false;
            }

            if (state == AdState.Bidding) {
                timeout = true;
                truncated = true;
                return true;
            }

            if (state == AdState.Loading) {
                timeout = true;
                return true;
            }

            return false;
        };
    }

    /**
     * The first error moves the active stage to its error state; a second error finds BidError,
     * LoadError or PlayError and is refused, as is any error after truncation.
     */
    public Condition<Boolean> createErrorGuard() {
        return () -> {
            if (truncated) {
                return false;
            }

            if (state == AdState.Bidding) {
                state = AdState.BidError;
                return true;
            } else if (state == AdState.Loading) {
                state = AdState.LoadError;
                return true;
            } else if (state == AdState.WillPlay || state == AdState.Played) {
                state = AdState.PlayError;
                return true;
            }

            return false;
        };
    }

    /**
     * Bidding becomes Bidded, Loading becomes Loaded and WillPlay becomes Played; any other state,
     * or a truncated stage, refuses, so a result that comes after an error, or a second result, is
     * dropped.
     */
    public Condition<Boolean> createSuccessGuard() {
        return () -> {
            if (truncated) {
                return false;
            }

            if (state == AdState.Bidding) {
                state = AdState.Bidded;
                return true;
            } else if (state == AdState.Loading) {
                state = AdState.Loaded;
                return true;
            } else if (state == AdState.WillPlay) {
                state = AdState.Played;
                return true;
            }

            return false;
        };
    }

    /**
     * Ends the active stage as a failure and sets `truncated`, so any later success or error from
     * the network is refused.
     */
    public void markFailedAndReport() {
        runIfAllowed(() -> {
            if (state == AdState.Loading) {
                state = AdState.LoadError;
                truncated = true;
                return true;
            } else if (state == AdState.Bidding) {
                state = AdState.BidError;
                truncated = true;
                return true;
            } else {
                return false;
            }
        }, () -> {
            // A failed bid also counts as a failed load, so it gets a LOAD_FAILURE report here in
            // addition to the BID_FAILURE that dispatchError sends.
            if (getState() == AdState.BidError) {
                reportLoadFailure(AdError2.TIMEOUT);
            }

            // No failure block is passed, since only the PlayError branch of dispatchError uses
            // one and this method never sets PlayError.
            dispatchError(AdError2.TIMEOUT, null);
        });
    }

    // api report

    public Map<String, Object> createReportParams() {
        // Holds only the parent id, and only when one is set; callers add their own keys.
        Map<String, Object> params = new HashMap<String, Object>();

        if (! StringUtils.isEmpty(parentUuid)) {
            params.put("__parent_uuid__", parentUuid);
        }

        return params;
    }

    public void reportLoadStart() {
        AdSdkManager.getInstance().report(EventName.LOAD_START, requestId, adInfo, null);
    }

    public void reportBidStart() {
        AdSdkManager.getInstance().report(EventName.BID_START, requestId, adInfo, null);
    }

    public void reportBidPrice(float price, float ecpm) {
        Map<String, Object> params = getBaseParams();

        params.put("bidingprice", price);
        params.put("bidingecpm", ecpm);

        AdSdkManager.getInstance().report(EventName.BID_PRICE, requestId, adInfo, params);
    }

    public void reportBidFailure(AdError2 error) {
        Map<String, Object> params = getBaseParams();

        params.put("__error__", error.getCode());
        params.put("__err_msg__", error.getMessage());

        AdSdkManager.getInstance().report(EventName.BID_FAILURE, requestId, adInfo, params);
    }

    public void reportReady() {
        AdSdkManager.getInstance().report(EventName.LOAD_SUCCESS, requestId, adInfo, getBaseParams());
    }

    public void reportLoadFailure(AdError2 error) {
        Map<String, Object> params = getBaseParams();

        params.put("__error__", error.getCode());
        params.put("__err_msg__", error.getMessage());

        AdSdkManager.getInstance().report(EventName.LOAD_FAILURE, requestId, adInfo, params);
    }

    public void reportShowResult(boolean success) {
        // SHOW is sent for every attempt, followed by exactly one of SHOW_SUCCESS or SHOW_FAILURE.
        AdSdkManager.getInstance().report(EventName.SHOW, requestId, adInfo, null);

        if (success) {
            AdSdkManager.getInstance().report(EventName.SHOW_SUCCESS, requestId, adInfo, null);
        } else {
            AdSdkManager.getInstance().report(EventName.SHOW_FAILURE, requestId, adInfo, null);
        }
    }

    public void reportAdFinish(boolean ended) {
        // IMPRESSION is always sent, and EXECUTE_END only when the ad ran to its end; each report
        // gets its own params map.
        AdSdkManager.getInstance().report(EventName.IMPRESSION, requestId, adInfo, createReportParams());

        if (ended) {
            AdSdkManager.getInstance().report(EventName.EXECUTE_END, requestId, adInfo, createReportParams());
        }
    }

    public void reportPlayEvent() {
        AdSdkManager.getInstance().report(EventName.PLAY, requestId, adInfo, createReportParams());
    }

    public void reportBidWin(boolean isWinEvent) {
        // AD_WIN goes out for every strategy type; the rest of the method applies only to
        // strategies of type Bidding.
        AdSdkManager.getInstance().report(EventName.AD_WIN, requestId, adInfo, createReportParams());

        boolean isBiddingAux = (adInfo.getType() == AdStrategyType.Bidding);
        Map<String, Object> params = AdParams.exposeParams(adInfo);

        if (! StringUtils.isEmpty(parentUuid)) {
            params.put("__parent_uuid__", parentUuid);
        }

        if (isBiddingAux) {
            AdSdkManager.getInstance().report(EventName.BIDDING_WIN, requestId, adInfo, params);

            // Records the bid floor and the strategy in the did-show report through its tracker.
            didShowTracker.startFlush();
            didShowReport.setMessage(String.format("SA_PRICE2:%f, %s", adInfo.getBidFloor(), adInfo.toString()));
            didShowTracker.finishFlush();
        }
    }

    // report unified error
    public void reportAdError(AdError2 err) {
        Map<String, Object> params = new HashMap<String, Object>();

        params.put("__error__", err.getCode());
        params.put("__err_msg__", err.getMessage());

        if (! StringUtils.isEmpty(parentUuid)) {
            params.put("__parent_uuid__", parentUuid);
        }

        boolean isBiddingAux = (adInfo.getType() == AdStrategyType.Bidding);
        if (isBiddingAux) {
            // These are added after the error keys, so an expose param with the same name would
            // replace that key.
            params.putAll(AdParams.exposeParams(adInfo));
        }

        AdSdkManager.getInstance().report(EventName.AD_ERROR, requestId, adInfo, params);
    }

    public void reportClick() {
        Map<String, Object> params = createReportParams();

        if (clickScene != null) {
            // 需要上报扩展参数
            Map<String, Object> extParams = new HashMap<String, Object>();
            extParams.put("click_scene", clickScene);
            // `ext` is a JSON string, for example {"click_scene":"user"} for the default scene.
            params.put("ext", new Gson().toJson(extParams));
        }

        AdSdkManager.getInstance().report(EventName.CLICK, requestId, getAdInfo(), params);
    }

    public void postNotify() {
        // Delivers a success result on the executor instead of on the caller's thread.
        ThreadManager.getInstance().getExecutor().execute(() -> {
            dispatchResult(true);
        });
    }

    public void dispatchResult(boolean success) {
        // Only Bidded and Loaded produce callbacks; other states, Played among them, dispatch
        // nothing.
        if (state == AdState.Bidded) {
            if (success) {
                // A failed load after a won bid leaves the state at Bidded, but the price is still
                // checked and reported below.
                setState(AdState.Loaded);
            }

            BiddingPrice price = getBiddingPrice();

            // A bid counts when it is above zero and at least the slot's minimum. For example,
            // yuan 3.5 against a minimum of 2.0 passes, 1.5 against 2.0 is filtered, and 0 fails
            // with the network's message or BID_FAILED.
            if (price != null && price.getYuanPrice() > 0 && price.getYuanPrice() >= adInfo.getMinBidPrice()) {
                reportBidPrice(price.getRawPrice(), price.getYuanPrice());

                // After a timeout the normal price callback is suppressed, and a successful late
                // result goes to `lateLoadCallback` instead.
                if (priceCallback != null && (! timeout)) {
                    priceCallback.call(price.getYuanPrice(), this);
                } else if (timeout && success && lateLoadCallback != null) {
                    lateLoadCallback.call(this);
                }
            } else {
                AdError2 bidError;

                if (price != null && price.getYuanPrice() > 0 && price.getYuanPrice() < adInfo.getMinBidPrice()) {
                    bidError = AdError2.PRICE_FILTERED;
                    AdLog.log("bidding price filter: " + price.getYuanPrice() + " with " + adInfo.getMinBidPrice() + ", " + getAdInfo());
                } else if (price != null && price.getErrorMessage() != null) {
                    // Error code 1 carries the network's own message.
                    bidError = new AdError2(1, price.getErrorMessage());
                } else {
                    bidError = AdError2.BID_FAILED;
                }

                // Both the bid failure and the load failure are reported even after a timeout;
                // only the callback is held back then.
                reportBidFailure(bidError);
                reportLoadFailure(bidError);

                // notify
                if (bidErrorCallback != null && (! timeout)) {
                    bidErrorCallback.call(bidError);
                }
            }
        } else if (state == AdState.Loaded) {
            // LOAD_SUCCESS is reported even when the result arrives late.
            reportReady();

            // The same split as for bids: the normal callback before a timeout, and
            // `lateLoadCallback` after it.
            if (loadCallback != null && (! timeout)) {
                loadCallback.call(this);
            } else if (timeout && lateLoadCallback != null) {
                lateLoadCallback.call(this);
            }
        } else if (state == AdState.Played) {
            // nothing to dispatch once played
        }
    }

    public void dispatchError(AdError2 error, Callback2<AdError2> failureBlock) {
        // The branch is chosen when the task runs, from the state that an error guard set; a state
        // that is not an error state gets no report and no callback.
        ThreadManager.getInstance().getExecutor().execute(() -> {
            if (state == AdState.BidError) {
                reportBidFailure(error);

                if (bidErrorCallback != null) {
                    bidErrorCallback.call(error);
                }
            } else if (state == AdState.LoadError) {
                reportLoadFailure(error);

                if (loadErrorCallback != null) {
                    loadErrorCallback.call(error);
                }
            } else if (state == AdState.PlayError) {
                AdSdkManager.getInstance().logDebug("play failure block " + (BiddingAd.this) + " " + error);

                if (failureBlock != null) {
                    failureBlock.call(error);
                }
            }
        });
    }

    public void notifyTimedOut() {
        ThreadManager.getInstance().getExecutor().execute(() -> {
            if (timeoutCallback != null) {
                timeoutCallback.call(this);
            }
        });
    }

    public boolean isBidding() {
        return bidding;
    }

    public void setBidding(boolean bidding) {
        this.bidding = bidding;
    }

    public AdState getState() {
        return state;
    }

    /**
     * Sets the state with no guard and no lock; the guards above are the checked way to change it.
     */
    public void setState(AdState newState) {
        this.state = newState;
    }

    public String getPosId() {
        return posId;
    }

    public void setPosId(String posId) {
        this.posId = posId;
    }

    public long getBiddingTimeout() {
        return biddingTimeout;
    }

    public void setBiddingTimeout(long biddingTimeout) {
        this.biddingTimeout = biddingTimeout;
    }

    public long getLoadingTimeout() {
        return loadingTimeout;
    }

    public void setLoadingTimeout(long loadingTimeout) {
        this.loadingTimeout = loadingTimeout;
    }

    public PriceCallback<Float, BiddingAd> getPriceCallback() {
        return priceCallback;
    }

    public void setPriceCallback(PriceCallback<Float, BiddingAd> priceCallback) {
        this.priceCallback = priceCallback;
    }

    public Callback2<AdError2> getBidErrorCallback() {
        return bidErrorCallback;
    }

    public void setBidErrorCallback(Callback2<AdError2> bidErrorCallback) {
        this.bidErrorCallback = bidErrorCallback;
    }

    public Callback2<BiddingAd> getLoadCallback() {
        return loadCallback;
    }

    public void setLoadCallback(Callback2<BiddingAd> loadCallback) {
        this.loadCallback = loadCallback;
    }

    public Callback2<AdError2> getLoadErrorCallback() {
        return loadErrorCallback;
    }

    public void setLoadErrorCallback(Callback2<AdError2> loadErrorCallback) {
        this.loadErrorCallback = loadErrorCallback;
    }

    public String getParentUuid() {
        return parentUuid;
    }

    public void setParentUuid(String parentUuid) {
        this.parentUuid = parentUuid;
    }

    public AdStrategyItem getAdInfo() {
        return adInfo;
    }

    public void setAdInfo(AdStrategyItem adInfo) {
        this.adInfo = adInfo;
    }

    public void setTimeoutCallback(Callback2<BiddingAd> timeoutCallback) {
        this.timeoutCallback = timeoutCallback;
    }

    public String getRequestId() {
        return requestId;
    }

    public void setRequestId(String requestId) {
        this.requestId = requestId;
    }

    public boolean isTimeout() {
        return timeout;
    }

    public Callback2<BiddingAd> getLateLoadCallback() {
        return lateLoadCallback;
    }

    public void setLateLoadCallback(Callback2<BiddingAd> lateLoadCallback) {
        this.lateLoadCallback = lateLoadCallback;
    }
}
