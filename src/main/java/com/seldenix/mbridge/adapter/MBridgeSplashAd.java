/*
 * A splash ad adapter over the MBridge SDK that can either bid first or load directly. In bidding,
 * requestBid asks BidManager for a price and keeps the response and token. It moves on to
 * loadSplash only if the price reaches the floor. loadSplash then creates an MBSplashHandler on
 * the ThreadManager handler's thread and preloads either by token or plainly. SDK callbacks on
 * this object report load, show, click, tick and dismiss events to the splash listener, and win
 * and loss outcomes are sent back through BiddingUtil.
 */
package com.seldenix.mbridge.adapter;

import android.view.ViewGroup;

import com.seldenix.ad2.AdEvent;
import com.seldenix.ad2.AdState;
import com.seldenix.ad2.BiddingPrice;
import com.seldenix.splash2.AbstractSplashAd;
import com.seldenix.common.AdError2;
import com.seldenix.core.ThreadManager;
import com.mbridge.msdk.mbbid.out.BidListennning;
import com.mbridge.msdk.mbbid.out.BidManager;
import com.mbridge.msdk.mbbid.out.BidResponsed;
import com.mbridge.msdk.out.MBSplashHandler;
import com.mbridge.msdk.out.MBSplashLoadListener;
import com.mbridge.msdk.out.MBSplashShowListener;
import com.mbridge.msdk.out.MBridgeIds;

public class MBridgeSplashAd extends AbstractSplashAd implements MBSplashLoadListener, MBSplashShowListener {

    public BidResponsed bidResponse;
    public String bidToken;
    public MBSplashHandler splashHandler;

    @Override
    public void requestBid() {
        // The position id holds two parts separated by "_": "123_456" gives "123" and "456", "123"
        // alone fails with INVALID_POS_ID, and parts after the second are ignored.
        String[] ids = getPosId().split("_");
        if(ids.length < 2) {
            getBidErrorCallback().onError(AdError2.INVALID_POS_ID);
            return;
        }

        BidManager bidManager = new BidManager(ids[0], ids[1]);

        bidManager.setBidListener(new BidListennning() {
            @Override
            public void onFailed(String msg) {
                runIfAllowed(createErrorGuard(), () -> dispatchError(new AdError2(10904, msg), null));
            }

            @Override
            public void onSuccessed(final BidResponsed reponse) {
                runIfAllowed(createSuccessGuard(), () -> {
                    bidToken = reponse.getBidToken();
                    bidResponse = reponse;
                    float price = BiddingUtil.getPriceInFen(reponse);
                    // Both sides are scaled by 100. With a floor of 15 and a response of "2.5" in
                    // USD, 1700 >= 1500, so loading starts; a price below the floor sets BidError
                    // instead.
                    if (price  >= getAdInfo().getFloorPrice() * 100) {
                        setState(AdState.Bidding);
                        reportLoadStart();
                        loadSplash();
                    } else {
                        setState(AdState.BidError);
                        dispatchError(AdError2.BID_PRICE_TOO_LOW, null);
                    }
                });
            }
        });
        bidManager.bid();

        // If nothing settles within the bidding timeout, the truncate guard fires notifyTimedOut
        // so the caller is not left waiting.
        scheduleAfterDelay(getBiddingTimeout(), createTruncateGuard(), e -> {
            notifyTimedOut();
        });
    }

    @Override
    public void loadSplash() {
        String[] ids = getPosId().split("_");
        if(ids.length < 2) {
            getLoadErrorCallback().onError(AdError2.INVALID_POS_ID);
            return;
        }

        ThreadManager.getInstance().getHandler().post(() -> {
            // The handler is created and stored inside the posted task, so splashHandler stays
            // null until that task has run.
            MBSplashHandler handler = new MBSplashHandler(ids[0], ids[1]);
            handler.setLoadTimeOut(getLoadingTimeout());
            handler.setSplashLoadListener(MBridgeSplashAd.this);
            handler.setSplashShowListener(MBridgeSplashAd.this);
            if(isBidding()) {
                handler.preLoadByToken(bidToken);
            } else {
                handler.preLoad();
            }

            splashHandler = handler;
        });

        // In bidding, requestBid has already scheduled a timeout, so only a direct load schedules
        // one here.
        if(!isBidding()) {
            scheduleAfterDelay(getLoadingTimeout(), createTruncateGuard(), e -> {
                notifyTimedOut();
            });
        }
    }

    @Override
    public BiddingPrice getBiddingPrice() {
        // The first price is the raw parsed value and the second is the converted one, without the
        // ×100 used for the floor check. bidResponse must have been set by a successful bid.
        float convertedPrice = Float.parseFloat(bidResponse.getPrice());
        if("usd".equalsIgnoreCase(bidResponse.getCur())) {
            convertedPrice = convertedPrice * 6.8f;
        }
        return new BiddingPrice(Float.parseFloat(bidResponse.getPrice()), convertedPrice);
    }

    @Override
    public boolean isAdReady() {
        boolean activityDestroyed = false;
        if(getActivity() != null) {
            activityDestroyed = getActivity().isDestroyed();
        }
        // Also false once the activity is destroyed; when bidding, readiness is checked by token.
        return super.isAdReady() &&
                (isBidding() ? splashHandler.isReady(bidToken) : splashHandler.isReady()) &&
                !activityDestroyed;
    }

    @Override
    public void showAd(ViewGroup container) {
        if(isBidding()) {
            splashHandler.show(container, bidToken);
        } else {
            splashHandler.show(container);
        }
    }

    @Override
    public void onBidWin() {
        // The base class handles the win first, and then the notice goes to the SDK through the
        // stored bid response.
        super.onBidWin();
        BiddingUtil.notifyBidWin(bidResponse);
    }

    @Override
    public void onBidLoss(AdEvent mEvent) {
        super.onBidLoss(mEvent);
        BiddingUtil.notifyBidLoss(bidResponse);
    }

    @Override
    public void onBidLossWithTimeout() {
        super.onBidLossWithTimeout();
        BiddingUtil.notifyBidLossWithTimeout(bidResponse);
    }

    @Override
    public void onLoadSuccessed(MBridgeIds mBridgeIds, int i) {
        runIfAllowed(createSuccessGuard(), () -> {
            // reportReady is called only in the Bidded state, while postNotify runs whenever the
            // guard lets the block through.
            if (getState() == AdState.Bidded) {
                reportReady();
            }
            postNotify();
        });
    }

    @Override
    public void onLoadFailed(MBridgeIds mBridgeIds, String msg, int i) {
        runIfAllowed(createErrorGuard(), () -> dispatchError(new AdError2(i, msg), null));

        // Runs outside the guard, so the handler is released even when the error is not
        // dispatched.
        destroyHandler();
    }

    @Override
    public void onShowSuccessed(MBridgeIds mBridgeIds) {
        // Only a success arriving in WillPlay fires the show and exposure callbacks. The state
        // then becomes Played, so a repeated callback does nothing unless the state is set back to
        // WillPlay.
        if (getState() == AdState.WillPlay) {
            setState(AdState.Played);
            getSplashListener().sa_splashDidShow();
            getSplashListener().sa_splashDidExposure();
        }
    }

    @Override
    public void onShowFailed(MBridgeIds mBridgeIds, String msg) {
        runIfAllowed(createErrorGuard(), () -> getSplashListener().sa_splashShowFail(new AdError2(0, msg)));

        destroyHandler();
    }

    @Override
    public void onAdClicked(MBridgeIds mBridgeIds) {
        getSplashListener().sa_splashDidClick();
    }

    @Override
    public void onDismiss(MBridgeIds mBridgeIds, int i) {
        getSplashListener().sa_splashDidTimeOver();
        destroyHandler();
    }

    public final void destroyHandler() {
        // The handler is assigned only once the posted load task runs, so it can still be null
        // here.
        if(splashHandler != null) {
            splashHandler.onDestroy();
        }
    }

    @Override
    public void isSupportZoomOut(MBridgeIds mBridgeIds, boolean b) {

    }

    @Override
    public void onZoomOutPlayFinish(MBridgeIds mBridgeIds) {

    }

    @Override
    public void onZoomOutPlayStart(MBridgeIds mBridgeIds) {

    }

    @Override
    public void onAdTick(MBridgeIds mBridgeIds, long l) {
        getSplashListener().sa_splashLifeTime(l);
    }

    @Override
    public void release() {
        // Lets the base class release first, then frees the SDK handler.
        super.release();
        destroyHandler();
    }
}
