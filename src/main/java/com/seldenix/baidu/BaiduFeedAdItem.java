/*
 * Wraps one Baidu express response as a feed ad: on construction it becomes the response's
 * interaction and dislike listener, it renders when play starts and returns the SDK view, and it
 * turns SDK events into listener calls, each skipped when no listener is set. Bid results go back
 * to the response through BaiduBidReporter.
 */
package com.seldenix.baidu;

import android.view.View;

import com.seldenix.ad2.AdEvent;
import com.seldenix.ad2.AdState;
import com.seldenix.ad2.BiddingPrice;
import com.seldenix.ad3.FeedAd;
import com.seldenix.common.AdError2;
import com.seldenix.q0.StringUtils;
import com.baidu.mobads.sdk.api.ExpressResponse;

public class BaiduFeedAdItem extends FeedAd implements ExpressResponse.ExpressInteractionListener, ExpressResponse.ExpressDislikeListener{
    public ExpressResponse response;
    public BaiduFeedAdItem(ExpressResponse expressResponse) {
        response = expressResponse;
        expressResponse.setInteractionListener(this);
        expressResponse.setAdDislikeListener(this);
    }
    @Override
    public BiddingPrice getBiddingPrice() {
        // The ECPM level string gives the raw price and, divided by 100, the float price: "250"
        // yields 250 and 2.5, and a non-numeric string makes parseInt throw.
        String price = response.getECPMLevel();
        if (!StringUtils.isEmpty(price)) {
            return new BiddingPrice(Integer.parseInt(price), Integer.parseInt(price) / 100.0f);
        } else {
            return null;
        }
    }

    @Override
    public void onPlayStart() {
        response.render();
    }

    @Override
    public void onBiddingSuccess() {
        super.onBiddingSuccess();
        BaiduBidReporter.reportWin(getPendingAction(), (price, params) -> {
            // The reporter's parameter map is passed on; the price string is not used.
            response.biddingSuccess(params, null);
        });
    }

    @Override
    public void onBiddingFail(AdEvent pendingAction) {
        super.onBiddingFail(pendingAction);
        BaiduBidReporter.reportLoss(pendingAction, (price, params) -> {
            response.biddingFail(params, null);
        });
    }

    @Override
    public void release() {
        super.release();
    }

    @Override
    public View getView() {
        return response.getExpressAdView();
    }

    @Override
    public boolean isLoaded() {
        // Loaded requires both the base state and that the response still reports an available ad.
        return super.isLoaded() && response.isAdAvailable();
    }

    @Override
    public void onAdClick() {
        if (getListener() != null) {
            getListener().sa_feedAdDidClick();
        }
    }

    @Override
    public void onAdUnionClick() {
    }

    @Override
    public void onAdExposed() {
        // Show and exposure fire only on the first exposure while WillPlay; moving to Played makes
        // repeated exposures no-ops.
        if (getState() == AdState.WillPlay) {
            setState(AdState.Played);
            if (getListener() != null) {
                getListener().sa_feedAdDidShow();
                getListener().sa_feedAdDidExposure();
            }
        }
    }

    @Override
    public void onAdRenderFail(View view, String s, int i) {
        if (getListener() != null) {
            // The SDK's message and code are dropped; the fixed RENDER_FAILURE error is reported.
            getListener().sa_feedAdRenderFailure(AdError2.RENDER_FAILURE);
        }
    }

    @Override
    public void onAdRenderSuccess(View view, float v, float v1) {
        if (getListener() != null) {
            getListener().sa_feedAdRenderSuccess();
        }
    }

    @Override
    public void onDislikeItemClick(String s) {
        if (getListener() != null) {
            getListener().sa_feedAdDidClose();
        }
    }

    @Override
    public void onDislikeWindowShow() {

    }

    @Override
    public void onDislikeWindowClose() {

    }
}
