/*
 * Loads Baidu express feed ads and wraps each response as a BaiduFeedAdItem child. Bidding and
 * loading both go through onLoadStarted, which builds a new native manager, sets a bid floor when
 * bidding with a positive minimum, passes the ad size, starts the request and schedules the
 * timeout notice. SDK callbacks run under guards: a load builds children up to the requested count
 * and then processes bids, while a failure or no-fill dispatches an AdError2. Bid loss and release
 * reach every child.
 */
package com.seldenix.baidu;

import com.seldenix.ad2.AdEvent;
import com.seldenix.ad2.AdItem;
import com.seldenix.ad2.AdState;
import com.seldenix.ad3.BaseAd;
import com.seldenix.ad3.FeedAd;
import com.seldenix.common.AdError2;
import com.baidu.mobads.sdk.api.BaiduNativeManager;
import com.baidu.mobads.sdk.api.ExpressResponse;
import com.baidu.mobads.sdk.api.RequestParameters;

import java.util.ArrayList;
import java.util.List;

public class BaiduFeedAd extends BaseAd implements BaiduNativeManager.ExpressAdListener{
    public BaiduNativeManager nativeManager;
    /**
     * This class only appends to the list, one item per accepted response.
     */
    public List<AdItem> adList = new ArrayList<>();
    @Override
    public void onBidStarted() {
        onLoadStarted();
    }

    @Override
    public void onLoadStarted() {
        nativeManager = new BaiduNativeManager(getActivity(), getPosId());
        if (isBidding() && getAdInfo().getMinBidPrice() > 0) {
            // The floor goes in hundredths, truncated: a minimum of 1.5 becomes 150.
            nativeManager.setBidFloor((int) (getAdInfo().getMinBidPrice() * 100));
        }
        RequestParameters.Builder builder = new RequestParameters.Builder();
        // A null size or a non-positive dimension leaves the builder's default for that side.
        if (getAdSize() != null) {
            if (getAdSize().getWidth() > 0) {
                builder.setWidth(getAdSize().getWidth());
            }
            if (getAdSize().getHeight() > 0) {
                builder.setHeight(getAdSize().getHeight());
            }
        }
        RequestParameters requestParameters = builder.build();
        nativeManager.loadExpressAd(requestParameters, this);
        scheduleAfterDelay(isBidding() ? getBiddingTimeout() : getLoadingTimeout(), createTruncateGuard(), error -> notifyTimedOut());
    }

    @Override
    public void onBidStart() {
        super.onBidStart();
        reportLoadStart();
    }

    @Override
    public List<AdItem> getChildAds() {
        return adList;
    }

    @Override
    public void onNativeLoad(List<ExpressResponse> list) {
        runIfAllowed(createSuccessGuard(), () -> {
                    // For example getAdNum 3 with 5 responses keeps the first 3, and 2 responses
                    // keep both.
                    List<ExpressResponse> expressResponses = list.size() >= getAdNum()
                            ? list.subList(0, getAdNum())
                            : list;
                    for (ExpressResponse response : expressResponses) {
                        FeedAd ad = new BaiduFeedAdItem(response);
                        ad.setActivity(getActivity());
                        ad.setPlaying(isActive());
                        copyAdInfo(ad);
                        adList.add(ad);
                    }
                    // Stats are reported only in the Bidded state; bid processing runs either way.
                    if (getState() == AdState.Bidded) {
                        reportStats();
                    }
                    processBidsAsync();
                });
    }

    @Override
    public void onNativeFail(int code, String msg, ExpressResponse response) {
        runIfAllowed(createErrorGuard(), () -> {
            AdError2 error = new AdError2(code, msg);
            // Load failure is reported only in the BidError state, but the error is dispatched in
            // every case.
            if (getState() == AdState.BidError) {
                reportLoadFailure(error);
            }
            dispatchError(error, null);
        });
    }

    @Override
    public void onNoAd(int code, String msg, ExpressResponse response) {
        runIfAllowed(createErrorGuard(), () -> {
            AdError2 error = new AdError2(code, msg);
            if (getState() == AdState.BidError) {
                reportLoadFailure(error);
            }
            dispatchError(error, null);
        });
    }

    @Override
    public void onBiddingFail(AdEvent pendingAction) {
        super.onBiddingFail(pendingAction);
        // Each child gets the same pending action, so each reports its own loss to the SDK.
        for (AdItem item : adList) {
            item.onBiddingFail(pendingAction);
        }
    }

    @Override
    public void release() {
        super.release();
        for (AdItem item : adList) {
            item.release();
        }
    }

    @Override
    public void onLpClosed() {

    }

    @Override
    public void onVideoDownloadSuccess() {

    }

    @Override
    public void onVideoDownloadFailed() {

    }
}
