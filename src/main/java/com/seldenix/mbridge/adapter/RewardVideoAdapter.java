/*
 * Connects a rewarded-video slot to MBridge reward video handlers, with a separate handler class
 * for bid loads. requestBid prices the slot and, on an accepted price, stores bidToken and
 * bidResponse and calls requestLoad. requestLoad builds the matching handler on the ThreadManager
 * handler and registers this adapter for its callbacks. isLoaded and doShow choose the handler by
 * the same isBidding() test used at load time. Callbacks turn video load, show, click, completion
 * and close into listener events, with the reward outcome sent before the close.
 */
package com.seldenix.mbridge.adapter;

import android.app.Activity;

import com.seldenix.ad2.AdEvent;
import com.seldenix.ad2.AdState;
import com.seldenix.ad2.BiddingPrice;
import com.seldenix.common.AdError2;
import com.seldenix.common.AdLog;
import com.seldenix.core.ThreadManager;
import com.seldenix.rewardbase.RewardVideoAd2;
import com.mbridge.msdk.mbbid.out.BidListennning;
import com.mbridge.msdk.mbbid.out.BidManager;
import com.mbridge.msdk.mbbid.out.BidResponsed;
import com.mbridge.msdk.out.MBBidRewardVideoHandler;
import com.mbridge.msdk.out.MBRewardVideoHandler;
import com.mbridge.msdk.out.MBridgeIds;
import com.mbridge.msdk.out.RewardInfo;

/**
 * RewardVideo Adapter：com.mbridge.msdk.out.MBRewardVideoHandler
 */
public class RewardVideoAdapter extends RewardVideoAd2 implements com.mbridge.msdk.video.bt.module.b.g {

    public MBRewardVideoHandler rewardVideoHandler;
    public MBBidRewardVideoHandler bidRewardVideoHandler;
    public String bidToken;//竞价成功后返回令牌
    public BidResponsed bidResponse;//竞价成功后返回对象

    @Override
    public void requestBid() {
        // A position id like "11_22" supplies the two ids, while one with no "_" fails with
        // INVALID_POS_ID.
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
                    // With a minimum of 3 the threshold is 300 on the getPriceInFen scale. A lower
                    // price ends in BidError with BID_PRICE_TOO_LOW.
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
        // Logs the user id and extra that doShow later passes to the handler.
        AdLog.debug("SAMTGRewardVideoAd", "userId: " + this.getUserId() + ", extra: " + this.getExtra());
        String[] data = getPosId().split("_");
        if (data.length < 2) {
            getLoadErrorCallback().onError(AdError2.INVALID_POS_ID);
            return;
        }
        ThreadManager.getInstance().getHandler().post(() -> {
            if (isBidding()) {
                bidRewardVideoHandler = new MBBidRewardVideoHandler(data[0], data[1]);
                // Mute state 1 is chosen when isMuted() is true, otherwise 2. The same rule
                // applies to both paths.
                if (isMuted()) {
                    bidRewardVideoHandler.playVideoMute(1);
                } else {
                    bidRewardVideoHandler.playVideoMute(2);
                }
                bidRewardVideoHandler.setRewardVideoListener(this);
                bidRewardVideoHandler.loadFromBid(bidToken);    //加载广告
            } else {
                rewardVideoHandler = new MBRewardVideoHandler(data[0], data[1]);
                if (isMuted()) {
                    rewardVideoHandler.playVideoMute(1);
                } else {
                    rewardVideoHandler.playVideoMute(2);
                }
                rewardVideoHandler.setRewardVideoListener(this);
                rewardVideoHandler.load();
            }
        });
        // A bid load reaches here from requestBid, whose bid timeout is already running, so only
        // the plain path schedules a load timeout.
        if (!isBidding()) {
            scheduleAfterDelay(getLoadingTimeout(), createTruncateGuard(), result -> notifyTimedOut());
        }
    }

    /**
     * 获取竞价金额
     */
    @Override
    public BiddingPrice getBiddingPrice() {
        // "0.5" in "usd" gives 0.5 and 3.4, while other currencies give 0.5 for both values.
        float price = Float.parseFloat(bidResponse.getPrice());
        float priceFen = price;
        String cur = bidResponse.getCur();
        if ("usd".equalsIgnoreCase(cur)) {
            priceFen = price * 6.8F;
        }
        return new BiddingPrice(price, priceFen);
    }

    @Override
    public boolean isLoaded() {
        boolean isTokenReady;
        // The handler's readiness is needed as well as the base check, and a bid load asks
        // isBidReady.
        if (isBidding()) {
            isTokenReady = bidRewardVideoHandler.isBidReady();
        } else {
            isTokenReady = rewardVideoHandler.isReady();
        }
        return super.isLoaded() && isTokenReady;
    }

    @Override
    public void doShow(Activity activity) {
        if (isBidding()) {
            bidRewardVideoHandler.showFromBid(getUserId(), getExtra());//展示激励视频广告
        } else {
            rewardVideoHandler.show(getUserId(), getExtra());//展示激励视频广告
        }
    }

    /**
     * After the base handling, the stored bidResponse is reported as a win, a loss or a timeout
     * loss.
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
    public void onLoadSuccess(MBridgeIds mBridgeIds) {

    }

    /**
     * Readiness comes with the video load, not with onLoadSuccess. reportReady runs only in
     * Bidded, and postNotify runs on each guarded success.
     */
    @Override
    public void onVideoLoadSuccess(MBridgeIds mBridgeIds) {
        runIfAllowed(createSuccessGuard(), () -> {
            if (getState() == AdState.Bidded) {
                reportReady();
            }
            postNotify();
        });
    }

    @Override
    public void onVideoLoadFail(MBridgeIds mBridgeIds, String s) {
        runIfAllowed(createErrorGuard(), () -> dispatchError(new AdError2(1, s), null));
    }

    @Override
    public void onAdShow(MBridgeIds mBridgeIds) {
        // WillPlay moves to Played, so show and exposure are reported once per ad.
        if (getState() == AdState.WillPlay) {
            // 展示成功
            setState(AdState.Played);
            getListener().sa_rewardVideoDidShow();
            getListener().sa_rewardVideoDidExposure();
        }
    }

    @Override
    public void onAdClose(MBridgeIds mBridgeIds, RewardInfo rewardInfo) {
        AdLog.debug("SAMTGRewardVideoAd", "onAdClose: " + rewardInfo);
        // The reward is judged by isCompleteView() of the close info, and it is reported before
        // the close itself.
        getListener().sa_rewardVideoDidRewardEffective(rewardInfo.isCompleteView());
        getListener().sa_rewardVideoDidClose();
    }

    @Override
    public void onShowFail(MBridgeIds mBridgeIds, String s) {
        // Show failures pass the error guard and use code 2.
        runIfAllowed(createErrorGuard(), () -> {
            // 展示失败
            getListener().sa_rewardVideoShowFail(new AdError2(2, s));
        });
    }

    @Override
    public void onVideoAdClicked(MBridgeIds mBridgeIds) {
        getListener().sa_rewardVideoDidClick();
    }

    @Override
    public void onVideoComplete(MBridgeIds mBridgeIds) {
        getListener().sa_rewardVideoDidPlayFinish();
    }

    @Override
    public void onEndcardShow(MBridgeIds mBridgeIds) {

    }
}
