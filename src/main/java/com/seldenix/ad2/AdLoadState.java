/*
 * Holds the per-load state of one ad request: an extras map, four result callbacks, a ready flag
 * and a completion runnable. It only stores and returns these values and never invokes any of
 * them, so the code that owns the load decides when each callback fires. Every field starts as
 * null or false until its setter is called.
 */
package com.seldenix.ad2;

import com.seldenix.common.AdError2;
import com.seldenix.common.Callback2;
import com.seldenix.union.ad.adinfo.AdError;

import java.util.List;
import java.util.Map;

public class AdLoadState {
    public Map<String, Object> extras;

    /**
     * Each callback is typed by what it delivers: the chosen bidding ad, the loaded items, a price
     * error or a list of errors.
     */
    public Callback2<BiddingAd> strategyCallback;
    public Callback2<List<AdItem>> itemsCallback;
    public Callback2<AdError2> priceCallback;
    public Callback2<List<AdError>> errorsCallback;
    public boolean ready;
    /**
     * Held here unrun; whoever finishes the load is expected to fetch it through
     * getCompleteRunnable.
     */
    public Runnable completeRunnable;

    public Callback2<BiddingAd> getStrategyCallback() {
        return this.strategyCallback;
    }

    public void setStrategyCallback(Callback2<BiddingAd> strategyCallback) {
        this.strategyCallback = strategyCallback;
    }

    public Callback2<List<AdItem>> getItemsCallback() {
        return this.itemsCallback;
    }

    public void setItemsCallback(Callback2<List<AdItem>> itemsCallback) {
        this.itemsCallback = itemsCallback;
    }

    public Callback2<AdError2> getPriceCallback() {
        return this.priceCallback;
    }

    public void setPriceCallback(Callback2<AdError2> priceCallback) {
        this.priceCallback = priceCallback;
    }

    public Callback2<List<AdError>> getErrorsCallback() {
        return this.errorsCallback;
    }

    public void setErrorsCallback(Callback2<List<AdError>> errorsCallback) {
        this.errorsCallback = errorsCallback;
    }

    public Map<String, Object> getExtras() {
        return this.extras;
    }

    public void setExtras(Map<String, Object> extras) {
        this.extras = extras;
    }

    public boolean isReady() {
        return this.ready;
    }

    public void setReady(boolean ready) {
        this.ready = ready;
    }

    public Runnable getCompleteRunnable() {
        return this.completeRunnable;
    }

    public void setCompleteRunnable(Runnable completeRunnable) {
        this.completeRunnable = completeRunnable;
    }
}
