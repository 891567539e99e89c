/*
 * Wraps one ad loaded by NativeAdvancedAdapter as a feed item, and never loads on its own. The
 * constructor receives that loader's token, bid response, native handler and container. Readiness,
 * view, pause, resume and release all act on that shared handler. The loader calls the report
 * methods when its handler logs an impression, click or close, and they turn those into listener
 * events.
 */
package com.seldenix.mbridge.adapter;

import android.view.View;
import android.view.ViewGroup;

import com.seldenix.ad2.AdEvent;
import com.seldenix.ad2.AdState;
import com.seldenix.ad2.BiddingPrice;
import com.seldenix.ad3.FeedAd;
import com.mbridge.msdk.mbbid.out.BidResponsed;
import com.mbridge.msdk.out.MBNativeAdvancedHandler;
import com.mbridge.msdk.out.MBridgeSDKFactory;

import java.lang.ref.WeakReference;

/**
 * Feed Adapter：com.mbridge.msdk.out.MBNativeAdvancedHandler
 */
public class FeedAdapter extends FeedAd {

    public MBNativeAdvancedHandler nativeHandler;
    public ViewGroup adContainer;
    public String bidToken;
    public BidResponsed bidResponse;

    public FeedAdapter(String bidToken, BidResponsed bidResponse, MBNativeAdvancedHandler nativeHandler, ViewGroup adContainer) {
        this.bidToken = bidToken;
        this.bidResponse = bidResponse;
        this.nativeHandler = nativeHandler;
        this.adContainer = adContainer;
    }

    /**
     * 获取竞价金额
     */
    @Override
    public BiddingPrice getBiddingPrice() {
        // "1.5" in "usd" gives 1.5 and 10.2, while any other currency leaves both values at 1.5.
        float price = Float.parseFloat(bidResponse.getPrice());
        float priceFen = price;
        String cur = bidResponse.getCur();
        if ("usd".equalsIgnoreCase(cur)) {
            priceFen = price * 6.8F;
        }
        return new BiddingPrice(price, priceFen);
    }

    /**
     * Before render success is reported, the SDK is given a weak reference to the current
     * activity. Lifecycle callbacks are registered only after the listener hears of the render.
     */
    @Override
    public void onPlayStart() {
        // 更新Activity弱引用
        MBridgeSDKFactory.getMBridgeSDK().updateDialogWeakActivity(new WeakReference<>(getActivity()));
        // 渲染成功
        if (getListener() != null) {
            getListener().sa_feedAdRenderSuccess();
        }
        registerLifecycleCallbacks();
    }

    @Override
    public void onBiddingStart() {
        super.onBiddingStart();
        BiddingUtil.notifyBidWin(bidResponse);
    }

    @Override
    public void onPendingAction(AdEvent action) {
        super.onPendingAction(action);
        BiddingUtil.notifyBidLoss(bidResponse);
    }

    @Override
    public void onBiddingEnd() {
        super.onBiddingEnd();
        BiddingUtil.notifyBidLossWithTimeout(bidResponse);
    }

    @Override
    public View getView() {
        // The handler is resumed each time the view is fetched.
        nativeHandler.onResume();
        return adContainer;
    }

    @Override
    public boolean isLoaded() {
        boolean isTokenReady;
        // With a bid, readiness is checked for the stored token. Both paths also need the base
        // class to report loaded.
        if (isBidding()) {
            isTokenReady = nativeHandler.isReady(bidToken);
        } else {
            isTokenReady = nativeHandler.isReady();
        }
        return super.isLoaded() && isTokenReady;
    }

    @Override
    public void onDestroy() {
        // This handler is the same instance the loader holds, so releasing it here releases the
        // loader's handler too.
        if (nativeHandler != null) {
            nativeHandler.release();
        }
    }

    @Override
    public void onPause() {
        if (nativeHandler != null) {
            nativeHandler.onPause();
        }
    }

    @Override
    public void onResume() {
        if (nativeHandler != null) {
            nativeHandler.onResume();
        }
    }

    public void reportImpression() {
        // Show and exposure are reported once, because WillPlay moves to Played.
        if (getState() == AdState.WillPlay) {
            setState(AdState.Played);
            if (getListener() != null) {
                getListener().sa_feedAdDidShow();
                getListener().sa_feedAdDidExposure();
            }
        }
    }

    public void reportClick() {
        if (getListener() != null) {
            getListener().sa_feedAdDidClick();
        }
    }

    public void reportClose() {
        if (getListener() != null) {
            getListener().sa_feedAdDidClose();
        }
    }
}
