/*
 * Loads MBridge native ads for a feed slot and hands each loaded ad out as a FeedAdapter child.
 * onBidStarted prices the slot and, on an accepted price, stores bidToken and bidResponse and
 * calls onLoadStarted. onLoadStarted builds and configures an MBNativeAdvancedHandler on the
 * ThreadManager handler. Each load success wraps the handler, container and bid data in a new
 * FeedAdapter added to feedAds. Later impression, click and close callbacks go to the most recent
 * child. findLoader looks up a cached loader by platform and slot id.
 */
package com.seldenix.mbridge.adapter;

import android.view.ViewGroup;

import com.seldenix.ad2.AdEvent;
import com.seldenix.ad2.AdItem;
import com.seldenix.ad2.AdState;
import com.seldenix.ad2.AdStrategyItem;
import com.seldenix.ad3.BaseAd;
import com.seldenix.common.AdError2;
import com.seldenix.common.CachePool;
import com.seldenix.common.SdkContext;
import com.seldenix.core.ThreadManager;
import com.seldenix.q0.DisplayUtil;
import com.mbridge.msdk.mbbid.out.BidListennning;
import com.mbridge.msdk.mbbid.out.BidManager;
import com.mbridge.msdk.mbbid.out.BidResponsed;
import com.mbridge.msdk.out.MBMultiStateEnum;
import com.mbridge.msdk.out.MBNativeAdvancedHandler;
import com.mbridge.msdk.out.MBridgeIds;
import com.mbridge.msdk.out.NativeAdvancedAdListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Feed Adapter：com.mbridge.msdk.out.MBNativeAdvancedHandler
 */
public class NativeAdvancedAdapter extends BaseAd implements NativeAdvancedAdListener {

    public MBNativeAdvancedHandler nativeHandler;
    public ViewGroup adContainer;
    public String bidToken;
    public BidResponsed bidResponse;

    /**
     * Grows by one on each guarded load success and is returned as the child list. Nothing here
     * removes entries.
     */
    public List<AdItem> feedAds = new ArrayList<>();
    /**
     * Receives the impression, click and close events, and is replaced on each load success.
     */
    public FeedAdapter lastFeedAd;

    @Override
    public void onBidStarted() {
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
                    // A minimum of 2 means a threshold of 200 on the getPriceInFen scale.
                    if (price >= getAdInfo().getMinBidPrice() * 100.0F) {
                        setState(AdState.Bidding);
                        reportLoadStart();
                        onLoadStarted();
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
    public void onLoadStarted() {
        String[] data = getPosId().split("_");
        if (data.length < 2) {
            getLoadErrorCallback().onError(AdError2.INVALID_POS_ID);
            return;
        }
        ThreadManager.getInstance().getHandler().post(() -> {
            nativeHandler = new MBNativeAdvancedHandler(getActivity(), data[0], data[1]);
            // Mute setting 1 is used when isActive() is true, else 2.
            if (isActive()) {
                nativeHandler.setPlayMuteState(1);
            } else {
                nativeHandler.setPlayMuteState(2);
            }
            // 设置关闭按钮状态
            nativeHandler.setCloseButtonState(MBMultiStateEnum.positive);
            // 填充广告宽高
            int adWidth = DisplayUtil.getScreenWidth(SdkContext.getInstance().getContext());
            if (getAdSize() != null) {
                adWidth = getAdSize().getWidth();
            }
            // Height is the width divided by 1.28, truncated. A 1080-pixel screen width with no ad
            // size gives 1080 by 843.
            int adHeight = (int) ((float) adWidth / 1.28);
            nativeHandler.setNativeViewSize(adWidth, adHeight);
            // 设置自动播放
            nativeHandler.autoLoopPlay(3);
            // The container is taken from the handler before loading, so each FeedAdapter built on
            // success gets this view.
            adContainer = nativeHandler.getAdViewGroup();
            // 设置监听
            nativeHandler.setAdListener(this);
            if (isBidding()) {
                // 开始加载
                nativeHandler.loadByToken(bidToken);
            } else {
                // 开始加载
                nativeHandler.load();
            }
        });
        // Only a plain load gets a load timeout. A bid load is started from onBidStarted, whose
        // bid timeout is already running.
        if (!isBidding()) {
            scheduleAfterDelay(getLoadingTimeout(), createTruncateGuard(), result -> notifyTimedOut());
        }
    }

    @Override
    public List<AdItem> getChildAds() {
        return feedAds;
    }

    @Override
    public void onLoadFailed(MBridgeIds mBridgeIds, String s) {
        runIfAllowed(createErrorGuard(), () -> {
            AdError2 error = new AdError2(1, s);
            // The error uses code 1, and reportLoadFailure runs only in BidError.
            if (getState() == AdState.BidError) {
                reportLoadFailure(error);
            }
            // 通知错误
            dispatchError(error, null);
        });
    }

    @Override
    public void onLoadSuccessed(MBridgeIds mBridgeIds) {
        runIfAllowed(createSuccessGuard(), () -> {
            // Every child shares this adapter's handler and container and copies its ad info.
            // setPlaying takes the value of isActive().
            FeedAdapter adItem = new FeedAdapter(bidToken, bidResponse, nativeHandler, adContainer);
            adItem.setActivity(getActivity());
            adItem.setPlaying(isActive());
            // 信息赋值
            copyAdInfo(adItem);
            lastFeedAd = adItem;
            feedAds.add(adItem);
            if (getState() == AdState.Bidded) {
                reportReady();
            }
            processBidsAsync();
        });
    }

    @Override
    public void onLogImpression(MBridgeIds mBridgeIds) {
        if (lastFeedAd != null) {
            lastFeedAd.reportImpression();
        }
    }

    @Override
    public void onClick(MBridgeIds mBridgeIds) {
        if (lastFeedAd != null) {
            lastFeedAd.reportClick();
        }
    }

    @Override
    public void closeFullScreen(MBridgeIds mBridgeIds) {

    }

    @Override
    public void onLeaveApp(MBridgeIds mBridgeIds) {

    }

    @Override
    public void showFullScreen(MBridgeIds mBridgeIds) {

    }

    @Override
    public void onClose(MBridgeIds mBridgeIds) {
        if (lastFeedAd != null) {
            lastFeedAd.reportClose();
        }
    }

    @Override
    public void onPendingAction(AdEvent action) {
        super.onPendingAction(action);
        // Pending actions and the end of bidding are passed on to each child, whose own hooks send
        // the loss notices for the bid response.
        for (AdItem adItem : feedAds) {
            adItem.onPendingAction(action);
        }
    }

    @Override
    public void onBiddingEnd() {
        super.onBiddingEnd();
        for (AdItem adItem : feedAds) {
            adItem.onBiddingEnd();
        }
    }

    public static NativeAdvancedAdapter findLoader(AdStrategyItem adItem) {
        try {
            // Platform id "7" and slot id "99" give the key "mtg_feed_loader_7.99". Any exception,
            // including a failed cast of the cached value, returns null.
            String key = "mtg_feed_loader_" + adItem.getConfig().getPlatformId() + "." + adItem.getConfig().getSlotId();
            return (NativeAdvancedAdapter) CachePool.getInstance().get(key);
        } catch (Exception e) {
            return null;
        }
    }
}
