/*
 * Connects a fullscreen slot to the MBridge interstitial handlers, using one handler class for bid
 * loads and one for plain loads. requestBid prices the slot and, on an accepted price, stores
 * bidToken and bidResponse and calls requestLoad. requestLoad creates the matching handler on the
 * ThreadManager handler. isLoaded and doShow pick the handler with the same isBidding() test, so
 * they depend on it giving the same answer as at load time. The NewInterstitialListener callbacks
 * feed readiness, errors and display events back to the listener.
 */
package com.seldenix.mbridge.adapter;

import android.app.Activity;

import com.seldenix.ad2.AdEvent;
import com.seldenix.ad2.AdState;
import com.seldenix.ad2.BiddingPrice;
import com.seldenix.base.BaseInterstitialAd;
import com.seldenix.common.AdError2;
import com.seldenix.core.ThreadManager;
import com.mbridge.msdk.mbbid.out.BidListennning;
import com.mbridge.msdk.mbbid.out.BidManager;
import com.mbridge.msdk.mbbid.out.BidResponsed;
import com.mbridge.msdk.newinterstitial.out.MBBidNewInterstitialHandler;
import com.mbridge.msdk.newinterstitial.out.MBNewInterstitialHandler;
import com.mbridge.msdk.newinterstitial.out.NewInterstitialListener;
import com.mbridge.msdk.out.MBridgeIds;
import com.mbridge.msdk.out.RewardInfo;

/**
 * Fullscreen Ad Adapter：com.mbridge.msdk.newinterstitial.out.MBNewInterstitialHandler
 */
public class InterstitialAdapter extends BaseInterstitialAd implements NewInterstitialListener {

    public MBNewInterstitialHandler interstitialHandler;
    public MBBidNewInterstitialHandler bidInterstitialHandler;
    public String bidToken;
    public BidResponsed bidResponse;

    @Override
    public void requestBid() {
        // "a_b" splits into the two ids the handlers need, and a position id without "_" fails
        // with INVALID_POS_ID.
        String[] data = getPosId().split("_");
        if (data.length < 2) {
            getBidErrorCallback().onError(AdError2.INVALID_POS_ID);
            return;
        }
        // 设置请求参数
        BidManager bidManager = new BidManager(data[0], data[1]);
        bidManager.setBidListener(new BidListennning() {
            @Override
            public void onFailed(String msg) {
                // 竞价失败
                runIfAllowed(createErrorGuard(), () -> {
                    dispatchError(new AdError2(10904, msg), null);
                });
            }

            @Override
            public void onSuccessed(BidResponsed bidResponsed) {
                // 竞价成功
                runIfAllowed(createSuccessGuard(), () -> {
                    bidToken = bidResponsed.getBidToken();
                    bidResponse = bidResponsed;
                    float price = BiddingUtil.getPriceInFen(bidResponsed);
                    // With a minimum of 2 the threshold is 200 on the getPriceInFen scale. A lower
                    // price sets BidError; otherwise the state becomes Bidding and the load
                    // starts.
                    if (price >= getAdInfo().getMinBidPrice() * 100.0F) {
                        setState(AdState.Bidding);
                        reportLoadStart();
                        requestLoad();
                    } else {
                        setState(AdState.BidError);
                        dispatchError(AdError2.BID_PRICE_TOO_LOW, null);
                    }
                });
            }
        });
        bidManager.bid();
        scheduleAfterDelay(getBiddingTimeout(), createTruncateGuard(), result -> notifyTimedOut());
    }

    @Override
    public void requestLoad() {
        String[] data = getPosId().split("_");
        if (data.length < 2) {
            getLoadErrorCallback().onError(AdError2.INVALID_POS_ID);
            return;
        }
        ThreadManager.getInstance().getHandler().post(() -> {
            if (isBidding()) {
                bidInterstitialHandler = new MBBidNewInterstitialHandler(data[0], data[1]);
                // Mute setting 1 is passed when isMuted() is true and 2 otherwise, for both
                // handler kinds.
                if (isMuted()) {
                    bidInterstitialHandler.playVideoMute(1);
                } else {
                    bidInterstitialHandler.playVideoMute(2);
                }
                bidInterstitialHandler.setInterstitialVideoListener(this);
                bidInterstitialHandler.loadFromBid(bidToken);
            } else {
                interstitialHandler = new MBNewInterstitialHandler(data[0], data[1]);
                if (isMuted()) {
                    interstitialHandler.playVideoMute(1);
                } else {
                    interstitialHandler.playVideoMute(2);
                }
                interstitialHandler.setInterstitialVideoListener(this);
                interstitialHandler.load();
            }
        });
        // Only a plain load schedules a load timeout. A bid load is started from requestBid, whose
        // bid timeout is already running.
        if (!isBidding()) {
            scheduleAfterDelay(getLoadingTimeout(), createTruncateGuard(), result -> notifyTimedOut());
        }
    }

    /**
     * 获取竞价金额
     */
    @Override
    public BiddingPrice getBiddingPrice() {
        // "3" in "usd" gives 3.0 and 20.4, while other currencies give 3.0 for both values.
        float price = Float.parseFloat(bidResponse.getPrice());
        float priceFen = price;
        String cur = bidResponse.getCur();
        if ("usd".equalsIgnoreCase(cur)) {
            priceFen = price * 6.8F;
        }
        return new BiddingPrice(price, priceFen);
    }

    /**
     * The handler's own readiness is required on top of the base class check, and a bid load asks
     * isBidReady.
     */
    @Override
    public boolean isLoaded() {
        boolean isTokenReady;
        if (isBidding()) {
            isTokenReady = bidInterstitialHandler.isBidReady();
        } else {
            isTokenReady = interstitialHandler.isReady();
        }
        return super.isLoaded() && isTokenReady;
    }

    @Override
    public void doShow(Activity activity) {
        if (isBidding()) {
            bidInterstitialHandler.showFromBid();
        } else {
            interstitialHandler.show();
        }
    }

    /**
     * In each bidding hook, win, loss and timeout-loss notices for the stored bidResponse follow
     * the base handling.
     */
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
    public void onResourceLoadSuccess(MBridgeIds mBridgeIds) {
        runIfAllowed(createSuccessGuard(), () -> {
            if (getState() == AdState.Bidded) {
                reportReady();
            }
            postNotify();
        });
    }

    @Override
    public void onLoadCampaignSuccess(MBridgeIds mBridgeIds) {

    }

    /**
     * Resource failures are dispatched with code 1 and the SDK message.
     */
    @Override
    public void onResourceLoadFail(MBridgeIds mBridgeIds, String s) {
        runIfAllowed(createErrorGuard(), () -> {
            AdError2 error = new AdError2(1, s);
            // 通知错误
            dispatchError(error, null);
        });
    }

    @Override
    public void onAdShow(MBridgeIds mBridgeIds) {
        // WillPlay moves to Played, so a repeated onAdShow reports nothing.
        if (getState() == AdState.WillPlay) {
            // 展示成功
            setState(AdState.Played);
            getListener().sa_InterstitialDidShow();
            getListener().sa_InterstitialDidExposure();
        }
    }

    @Override
    public void onAdClose(MBridgeIds mBridgeIds, RewardInfo rewardInfo) {
        getListener().sa_InterstitialDidClose();
    }

    @Override
    public void onShowFail(MBridgeIds mBridgeIds, String s) {
        // Show failures go through the error guard and reach the listener with code 2.
        runIfAllowed(createErrorGuard(), () -> {
            // 展示失败
            getListener().sa_InterstitialShowFail(new AdError2(2, s));
        });
    }

    @Override
    public void onVideoComplete(MBridgeIds mBridgeIds) {

    }

    @Override
    public void onEndcardShow(MBridgeIds mBridgeIds) {

    }

    @Override
    public void onAdClicked(MBridgeIds mBridgeIds) {
        getListener().sa_InterstitialDidClick();
    }

    @Override
    public void onAdCloseWithNIReward(MBridgeIds mBridgeIds, RewardInfo rewardInfo) {

    }
}
