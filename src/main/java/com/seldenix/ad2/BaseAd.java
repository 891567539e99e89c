/*
 * A BiddingAd that stands for one request serving several child AdItems, given by getChildAds.
 * startBidding2 and startLoading2 check the current AdState and run the start hook, then inside
 * runAfterSdkInit switch to Bidding or Loading, begin the request and call onBidStarted or
 * onLoadStarted, both of which default to loadAd. When the state is Bidded or Loaded, processBids
 * turns the children into one result: an averaged price for bidding, or the ready children for
 * loading. That result is reported and delivered through both the single-ad callbacks and the
 * batch callbacks held here.
 */
package com.seldenix.ad2;

import com.seldenix.common.AdError2;
import com.seldenix.common.AdLog;
import com.seldenix.common.Callback2;
import com.seldenix.common.ListUtils;
import com.seldenix.common.PriceCallback;
import com.seldenix.core.AdSdkManager;
import com.seldenix.core.EventName;
import com.seldenix.core.ThreadManager;
import com.seldenix.q0.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class BaseAd extends BiddingAd {

    /**
     * Configured ad count, reported as adnum at load start; the ready report uses the actual child
     * count instead.
     */
    public int adNum;
    // The whole-batch callbacks of a fat load: every bid child with its price, and every loaded child.
    public PriceCallback<List<Object>, List<Float>> bidCallback;
    public Callback2<List<AdItem>> loadCallback2;

    public int getAdNum() {
        return adNum;
    }

    public void setAdNum(int adNum) {
        this.adNum = adNum;
    }

    public abstract List<AdItem> getChildAds();

    /**
     * The bid request starts; subclasses override this or loadAd.
     */
    public void onBidStarted() {
        loadAd();
    }

    /**
     * The load request starts; subclasses override this or loadAd.
     */
    public void onLoadStarted() {
        loadAd();
    }

    public void loadAd() {
    }

    /**
     * Runs only from None, so once the state has changed later calls are ignored. onBidStart runs
     * at once on the caller's thread; the state change, beginRequest and onBidStarted run inside
     * runAfterSdkInit.
     */
    public void startBidding2() {
        if (getState() != AdState.None) {
            return;
        }
        onBidStart();

        runAfterSdkInit(() -> {
            setState(AdState.Bidding);
            beginRequest();
            onBidStarted();
        });
    }

    public void startLoading2() {
        // Loading may start from Bidded for a bidding ad or from None for a plain load; a bidding
        // ad still in Bidding, for example, returns here without doing anything.
        if (!(isBidding() && getState() == AdState.Bidded || !isBidding() && getState() == AdState.None)) {
            return;
        }
        onLoadStart();

        runAfterSdkInit(() -> {
            setState(AdState.Loading);
            beginRequest();
            onLoadStarted();
        });
    }

    /**
     * Runs processBids(true) on the shared executor, so the callbacks fire on a worker thread
     * rather than the caller's.
     */
    public void processBidsAsync() {
        ThreadManager.getInstance().getExecutor().execute(() -> processBids(true));
    }

    /**
     * callback true also moves a Bidded ad to Loaded before summarising, and is required for the
     * late-load callback in the bid branch.
     */
    public void processBids(boolean callback) {
        if (getState() == AdState.Bidded) {
            if (callback) {
                setState(AdState.Loaded);
            }
            List<AdItem> children = getChildAds();

            float rawPriceSum = 0.0F;
            float yuanPriceSum = 0.0F;
            List<AdItem> effectiveBid = new ArrayList<>();
            List<Float> effectivePrices = new ArrayList<>();
            // Only children with a positive yuan price count. Example: yuan prices 2.0, 0 and 4.0,
            // with raw prices 20 and 40 on the first and third, give two effective bids, price 3.0
            // and rawPrice 30.
            for (AdItem child : children) {
                BiddingPrice bidPrice = child.getBiddingPrice();
                if (bidPrice != null && bidPrice.getYuanPrice() > 0.0F) {
                    effectiveBid.add(child);

                    effectivePrices.add(bidPrice.getYuanPrice());
                    rawPriceSum += bidPrice.getRawPrice();
                    yuanPriceSum += bidPrice.getYuanPrice();
                }
            }
            // With no positive bid, NO_BID is reported and sent to the bid error callback; this
            // path does not check for a timeout.
            if (ListUtils.isEmpty(effectiveBid)) {
                AdError2 error = AdError2.NO_BID;
                reportBidFailure(error);
                if (getBidErrorCallback() != null) {
                    getBidErrorCallback().call(error);
                }
            } else {
                float rawPrice = rawPriceSum / effectiveBid.size();
                float price = yuanPriceSum / effectiveBid.size();

                // An average below the slot minimum, such as 3.0 against 3.5, is reported as
                // PRICE_FILTERED for both bid and load, and the error callback is skipped after a
                // timeout.
                if (price < getAdInfo().getMinBidPrice()) {
                    AdError2 error = AdError2.PRICE_FILTERED;
                    String message =
                            "bidding price filter: " + price + " with " + getAdInfo().getMinBidPrice() + ", "
                                    + getAdInfo();
                    AdLog.log(message);
                    reportBidFailure(error);
                    reportLoadFailure(error);
                    if (getBidErrorCallback() != null && !isTimeout()) {
                        getBidErrorCallback().call(error);
                    }
                } else {
                    reportBidPrice(rawPrice, price);
                    // The batch callback gets the effective children and their prices in matching
                    // order, the single-ad price callback gets the average. After a timeout both
                    // are skipped and, when callback is true, the late-load callback receives this
                    // ad instead.
                    if (bidCallback != null && !isTimeout()) {
                        bidCallback.call(new ArrayList<Object>(effectiveBid), effectivePrices);
                    }
                    if (getPriceCallback() != null && !isTimeout()) {
                        getPriceCallback().call(price, this);
                    } else if (isTimeout() && getLateLoadCallback() != null && callback) {
                        getLateLoadCallback().call(this);
                    }
                }
            }
        } else if (getState() == AdState.Loaded) {
            // Loaded branch: reports readiness, then delivers the children and this ad unless
            // timed out; a timed-out ad goes to the late-load callback if one is set.
            reportReady();
            if (loadCallback2 != null && !isTimeout()) {
                loadCallback2.call(getChildAds());
            }
            if (getLoadCallback() != null && !isTimeout()) {
                getLoadCallback().call(this);
            } else if (isTimeout() && getLateLoadCallback() != null) {
                getLateLoadCallback().call(this);
            }
        } else {
            AdState status = getState();
            if (status != AdState.Played) {
            }
        }
    }

    /**
     * Copies this ad's bidding flag, request id, ad info and click scene onto target and marks it
     * Loaded.
     */
    public void copyAdInfo(BiddingAd target) {
        target.setBidding(isBidding());
        target.setState(AdState.Loaded);
        target.setRequestId(getRequestId());
        target.setAdInfo(getAdInfo());
        target.setClickScene(getClickScene());
    }

    /**
     * Forwards the event to the children getChildAds returns at this moment; children added
     * afterwards do not receive it.
     */
    @Override
    public void setPendingAction(AdEvent event) {
        super.setPendingAction(event);
        for (AdItem child : getChildAds()) {
            child.setPendingAction(event);
        }
    }

    public void setLoadCallback2(Callback2<List<AdItem>> callback) {
        this.loadCallback2 = callback;
    }

    public void setBidCallback(PriceCallback<List<Object>, List<Float>> callback) {
        this.bidCallback = callback;
    }

    /**
     * Reports LOAD_START with the configured adNum; the parent uuid is added only when non-empty.
     */
    @Override
    public void reportLoadStart() {
        Map<String, Object> params = new HashMap<>();
        params.put("adnum", adNum);
        if (!StringUtils.isEmpty(getParentUuid())) {
            params.put("__parent_uuid__", getParentUuid());
        }
        AdSdkManager.getInstance().report(EventName.LOAD_START, getRequestId(), getAdInfo(), params);
    }

    /**
     * Same report as reportReady.
     */
    public void reportStats() {
        reportReady();
    }

    /**
     * Extends getReportParams with adnum set to the real child count, so 3 loaded children give
     * adnum 3 even when adNum was 5.
     */
    @Override
    public void reportReady() {
        List<AdItem> children = getChildAds();

        Map<String, Object> params = getReportParams();
        params.put("adnum", children.size());
        if (!StringUtils.isEmpty(getParentUuid())) {
            params.put("__parent_uuid__", getParentUuid());
        }
        AdSdkManager.getInstance().report(EventName.READY, getRequestId(), getAdInfo(), params);
    }
}
