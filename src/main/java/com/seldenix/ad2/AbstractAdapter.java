/*
 * Base for network adapters that turns a strategy item into bid and load requests. bid and load
 * wrap the caller's callbacks so the matching on* hook runs first, then pass the wrapped callbacks
 * to the subclass factories createBidAd and createLoadAd. Those factories can use fillBidFields or
 * fillLoadFields to copy position id, timeout, callbacks, ad info and request id onto a BiddingAd.
 * recycle and rawTimeout act on a bid object, and fatBid and fatLoad keep their BaseAd in
 * ValueStore under a fresh key until one of their callbacks fires.
 */
package com.seldenix.ad2;

import com.seldenix.common.AdError2;
import com.seldenix.common.ValueStore;
import com.seldenix.common.Callback2;
import com.seldenix.common.PriceCallback;
import com.seldenix.core.AdSdkManager;

import java.util.List;
import java.util.Map;

public abstract class AbstractAdapter implements AdHostDelegate {

    /**
     * Prefix of the bid and load log lines, fixed at construction.
     */
    public final String adName;

    public AbstractAdapter(String adName) {
        this.adName = adName;
    }

    /**
     * Logs the adapter name and slot position id, then returns createBidAd's result unchanged.
     * Each wrapper runs its hook before the caller's callback, so a hook that throws stops the
     * caller's callback from running.
     */
    @Override
    public Object bid(final AdStrategyItem strategyItem, Map<String, Object> map, long timeout,
            final PriceCallback<Float, BiddingAd> priceCallback, final Callback2<BiddingAd> timeoutCallback,
            final Callback2<AdError2> failCallback) {
        AdSdkManager.getInstance().logError(String.format("%s sdk bid: %s", adName, strategyItem.getSlot().getPosId()));
        return createBidAd(strategyItem, map, timeout, (bid, ad) -> {
            onBidSuccess();
            priceCallback.call(bid, ad);
        }, ad -> {
            onBidFailed();
            timeoutCallback.call(ad);
        }, error -> {
            onBidError();
            failCallback.call(error);

        });
    }

    /**
     * Empty hooks for subclasses, called from the wrappers in bid on whatever thread fires the
     * callback.
     */
    public void onBidSuccess() {
    }

    public void onBidFailed() {
    }

    public void onBidError() {
    }

    /**
     * Same wrapping as bid for the load phase: success runs onLoadSuccess and error runs
     * onLoadError before the caller's callbacks, and the return value is createLoadAd's ad
     * unchanged.
     */
    @Override
    public BiddingAd load(final AdStrategyItem strategyItem, Object bid, Map<String, Object> params, long timeout,
            final Callback2<BiddingAd> callback, final Callback2<BiddingAd> timeoutCallback,
            final Callback2<AdError2> errorCallback) {
        AdSdkManager.getInstance().logError(String.format("%s sdk load: %s", adName, strategyItem.getSlot().getPosId()));
        return createLoadAd(strategyItem, bid, params, timeout, ad -> {
            onLoadSuccess();
            callback.call(ad);
        }, ad -> {
            // The timeout callback runs the onBidFailed hook here as well.
            onBidFailed();
            timeoutCallback.call(ad);
        }, error -> {
            onLoadError();
            errorCallback.call(error);
        });
    }

    public void onLoadSuccess() {
    }

    public void onLoadError() {
    }

    /**
     * The callbacks a subclass receives here are bid's wrappers, so calling them is what runs the
     * hooks and reaches the caller.
     */
    public abstract Object createBidAd(AdStrategyItem strategyItem, Map<String, Object> params, long timeout,
            PriceCallback<Float, BiddingAd> callback, Callback2<BiddingAd> timeoutCallback, Callback2<AdError2> errorCallback);

    /**
     * Receives load's wrapped callbacks; the bid argument is passed through from load as given.
     */
    public abstract BiddingAd createLoadAd(AdStrategyItem adStrategyItem, Object bid, Map<String, Object>
            params, long timeout, Callback2<BiddingAd> successCallback, Callback2<BiddingAd> timeoutCallback,
            Callback2<AdError2> errorCallback);

    /**
     * Registers recycleCallback, behind the onRecycled hook, as the late-load callback of the bid;
     * strategy item and params are not used.
     */
    @Override
    public void recycle(AdStrategyItem adStrategyItem, Object bid, Map<String, Object> params,
                        final Callback2<BiddingAd> recycleCallback) {
        recycleBid(bid, ad -> {
            onRecycled();
            recycleCallback.call(ad);
        });
    }

    /**
     * Only a BiddingAd takes the callback; for any other object, including null, nothing is
     * registered and the callback never runs.
     */
    public void recycleBid(Object bid, Callback2<BiddingAd> callback) {
        if (bid instanceof BiddingAd) {
            ((BiddingAd) bid).setLateLoadCallback(callback);
        }
    }

    public void onRecycled() {
    }

    /**
     * cancelBid casts bid to BiddingAd before marking it failed, so it expects a BiddingAd here.
     */
    @Override
    public void rawTimeout(AdStrategyItem adStrategyItem, Object bid) {
        cancelBid(bid);
    }

    public void cancelBid(Object bid) {
        ((BiddingAd) bid).markFailedAndReport();
    }

    /**
     * Configures bidAd for the bid phase: bidding flag true, bidding timeout, and the price, error
     * and timeout callbacks, plus position id and ad info from strategyItem; params must be
     * non-null.
     */
    public void fillBidFields(
            BiddingAd bidAd,
            AdStrategyItem strategyItem,
            Map<String, Object> params,
            long timeout,
            PriceCallback<Float, BiddingAd> priceCallback,
            Callback2<BiddingAd> timeoutCallback,
            Callback2<AdError2> failCallback) {
        bidAd.setPosId(strategyItem.getSlot().getPosId());
        bidAd.setBiddingTimeout(timeout);
        bidAd.setBidding(true);
        bidAd.setPriceCallback(priceCallback);
        bidAd.setBidErrorCallback(failCallback);
        bidAd.setTimeoutCallback(timeoutCallback);
        bidAd.setAdInfo(strategyItem);
        // The request id is read from the "uuid" entry of params.
        bidAd.setRequestId((String) params.get("uuid"));
    }

    /**
     * Load-phase counterpart of fillBidFields: bidding flag false, loading timeout, load and
     * load-error callbacks, and callBack as the timeout callback; the request id again comes from
     * the "uuid" entry of params.
     */
    public void fillLoadFields(
            BiddingAd bidAd,
            AdStrategyItem strategyItem,
            Map<String, Object> params,
            long timeout,
            Callback2<BiddingAd> loadCallback,
            Callback2<BiddingAd> callBack,
            Callback2<AdError2> errorCallback) {
        bidAd.setPosId(strategyItem.getSlot().getPosId());
        bidAd.setLoadingTimeout(timeout);
        bidAd.setBidding(false);
        bidAd.setLoadCallback(loadCallback);
        bidAd.setLoadErrorCallback(errorCallback);
        bidAd.setTimeoutCallback(callBack);
        bidAd.setAdInfo(strategyItem);
        bidAd.setRequestId((String) params.get("uuid"));
    }

    /**
     * Calls fillLoadFields with the same arguments.
     */
    public void setupLoadAd(BiddingAd bidAd, AdStrategyItem strategyItem, Map<String, Object> params, long timeout,
            Callback2<BiddingAd> loadCallback, Callback2<BiddingAd> callBack, Callback2<AdError2> errorCallback) {
        fillLoadFields(bidAd, strategyItem, params, timeout, loadCallback, callBack, errorCallback);
    }

    /**
     * Batch bid: the factory's list of ads and list of prices reach priceCallback after
     * onFatBidSuccess. Either outcome removes the stored entry, so ValueStore references the
     * BaseAd only until the first callback.
     */
    public void fatBid(
            final AdStrategyItem adStrategyItem,
            Map<String, Object> premp,
            long timeout,
            final PriceCallback<List<Object>, List<Float>> priceCallback,
            final Callback2<AdError2> failCallback) {
        // Captured by both callbacks so each can remove the entry stored below.
        final String key = ValueStore.generateUuid();
        BaseAd bidAd = createFatBidAd(
                adStrategyItem,
                premp,
                timeout,
                (ads, bids) -> {
                    onFatBidSuccess();
                    priceCallback.call(ads, bids);

                    ValueStore.getInstance().remove(key);
                },
                error -> {
                    onFatBidError();
                    failCallback.call(error);

                    ValueStore.getInstance().remove(key);
                });

        // Stores the ad under key; this method returns nothing, so the stored entry is what keeps
        // the ad reachable from here.
        ValueStore.getInstance().put(key, bidAd);
    }

    /**
     * The default throws IllegalStateException, so fatBid fails on any adapter that does not
     * override this.
     */
    @Deprecated
    public BaseAd createFatBidAd(
            AdStrategyItem adStrategyItem,
            Map<String, Object> params,
            long timeout,
            PriceCallback<List<Object>, List<Float>> callback,
            Callback2<AdError2> callback1) {
        throw new IllegalStateException();
    }

    public void onFatBidSuccess() {
    }

    public void onFatBidError() {
    }

    /**
     * Batch load with the same pattern as fatBid: onFatLoadSuccess then callback with the loaded
     * items, or onFatLoadError then errorCallback, each removing the stored entry.
     */
    public void fatLoad(
            final AdStrategyItem adStrategyItem,
            Map<String, Object> params,
            long timeout,
            final Callback2<List<AdItem>> callback,
            final Callback2<AdError2> errorCallback) {
        final String key = ValueStore.generateUuid();
        BaseAd bidAd = createFatLoadAd(
                adStrategyItem,
                params,
                timeout,
                ads -> {
                    onFatLoadSuccess();
                    callback.call(ads);

                    ValueStore.getInstance().remove(key);
                },
                error -> {
                    onFatLoadError();
                    errorCallback.call(error);

                    ValueStore.getInstance().remove(key);
                });

        ValueStore.getInstance().put(key, bidAd);
    }

    /**
     * The default throws IllegalStateException, so fatLoad fails on any adapter that does not
     * override this.
     */
    @Deprecated
    public BaseAd createFatLoadAd(
            AdStrategyItem adStrategyItem,
            Map<String, Object> map,
            long timeout,
            Callback2<List<AdItem>> callback,
            Callback2<AdError2> callback1) {
        throw new IllegalStateException();
    }

    public void onFatLoadSuccess() {
    }

    public void onFatLoadError() {
    }
}
