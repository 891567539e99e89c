/*
 * Connects a banner slot to an MBridge banner view, with an optional bid before loading.
 * requestBid gets a price from BidManager and, if the price clears the minimum, stores bidToken
 * and bidResponse and calls requestLoad. requestLoad builds the view and its container on the
 * ThreadManager handler, then loads either from the token or directly. The view reports back
 * through the BannerAdListener methods, whose success and error paths pass runIfAllowed guards.
 * The bidding hooks send win or loss notices for the stored response.
 */
package com.seldenix.mbridge.adapter;

import android.view.View;

import com.seldenix.ad2.AdEvent;
import com.seldenix.ad2.AdState;
import com.seldenix.ad2.BiddingPrice;
import com.seldenix.banner.AdContainerView;
import com.seldenix.banner.BannerAd;
import com.seldenix.common.AdError2;
import com.seldenix.common.JsonUtils;
import com.seldenix.core.ThreadManager;
import com.seldenix.union.ad.api.SAAdSize;
import com.mbridge.msdk.mbbid.out.BannerBidRequestParams;
import com.mbridge.msdk.mbbid.out.BidListennning;
import com.mbridge.msdk.mbbid.out.BidManager;
import com.mbridge.msdk.mbbid.out.BidResponsed;
import com.mbridge.msdk.out.BannerAdListener;
import com.mbridge.msdk.out.BannerSize;
import com.mbridge.msdk.out.MBBannerView;
import com.mbridge.msdk.out.MBridgeIds;

/**
 * Banner Adapter：com.mbridge.msdk.out.MBBannerView
 */
public class BannerAdapter extends BannerAd implements BannerAdListener {

    public MBBannerView bannerView;
    public AdContainerView bannerContainer;
    /**
     * Set by an accepted bid. The token feeds loadFromBid, and the response feeds getBiddingPrice
     * and the BiddingUtil notices.
     */
    public String bidToken;
    public BidResponsed bidResponse;

    @Override
    public void requestBid() {
        // The position id needs two parts joined by "_". "123_456" gives "123" and "456", while
        // "123" gives one part and ends with INVALID_POS_ID. Extra parts are ignored.
        String[] data = getPosId().split("_");
        if (data.length < 2) {
            getBidErrorCallback().onError(AdError2.INVALID_POS_ID);
            return;
        }
        // 设置请求参数
        SAAdSize bannerSize = resolveBannerSize(320, 90);
        BannerBidRequestParams bidParam = new BannerBidRequestParams(data[0], data[1], bannerSize.getWidth(), bannerSize.getHeight());
        BidManager bidManager = new BidManager(bidParam);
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
                    // The price must reach the configured minimum times 100. With a minimum of 0.5
                    // the threshold is 50, so a price of 49 gives BID_PRICE_TOO_LOW and 50 starts
                    // the load.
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
        // This timeout is started no matter what the bid does. The truncate guard decides whether
        // notifyTimedOut still applies when it fires.
        scheduleAfterDelay(getBiddingTimeout(), createTruncateGuard(), result -> notifyTimedOut());
    }

    @Override
    public void requestLoad() {
        String[] data = getPosId().split("_");
        if (data.length < 2) {
            getLoadErrorCallback().onError(AdError2.INVALID_POS_ID);
            return;
        }
        // The view is built inside the handler task, so bannerView and bannerContainer stay unset
        // until that task runs.
        ThreadManager.getInstance().getHandler().post(() -> {
            // 设置请求参数
            SAAdSize bannerSize = resolveBannerSize(320, 90);
            int bannerType = 1;
            try {
                String data1 = getAdInfo().getConfig().getExtraData();
                // Any exception while reading or parsing the "bannerType" key of the extra data,
                // such as a missing key or non-numeric text, leaves the type at 1.
                bannerType = Integer.parseInt(JsonUtils.getParam(data1, "bannerType"));
            } catch (Exception e) {
            }
            // 创建BannerView
            bannerView = new MBBannerView(getActivity());
            bannerView.init(new BannerSize(bannerType, bannerSize.getWidth(), bannerSize.getHeight()), data[0], data[1]);
            bannerView.setBannerAdListener(BannerAdapter.this);
            bannerContainer = AdContainerView.create(getActivity(), bannerSize.getWidth(), bannerSize.getHeight());
            bannerContainer.addView(bannerView);
            if (isBidding()) {
                // 开始加载
                bannerView.loadFromBid(bidToken);
            } else {
                // 开始加载
                bannerView.load();
            }
        });
        // This load timeout is scheduled on both the bid path and the plain path, so a bid flow
        // also keeps the timeout started in requestBid.
        scheduleAfterDelay(getLoadingTimeout(), createTruncateGuard(), result -> notifyTimedOut());
    }

    /**
     * 获取竞价金额
     */
    @Override
    public BiddingPrice getBiddingPrice() {
        // The second value equals the price unless the currency is "usd" in any letter case, when
        // it is multiplied by 6.8F. For example, "2.0" in "USD" gives 2.0 and 13.6.
        float price = Float.parseFloat(bidResponse.getPrice());
        float priceFen = price;
        String cur = bidResponse.getCur();
        if ("usd".equalsIgnoreCase(cur)) {
            priceFen = price * 6.8F;
        }
        return new BiddingPrice(price, priceFen);
    }

    @Override
    public void renderAd() {
        if (getListener() != null) {
            getListener().sa_bannerRenderSuccess();
        }
    }

    /**
     * Each bidding hook runs the base handling first. It then reports the stored bidResponse as a
     * win here, a loss on a pending action, and a timeout loss when bidding ends.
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
    public View getView() {
        return bannerContainer;
    }

    @Override
    public void loadAd() {
        if (bannerView != null) {
            bannerView.release();
        }
    }

    @Override
    public void onLoadFailed(MBridgeIds mBridgeIds, String s) {
        runIfAllowed(createErrorGuard(), () -> {
            // Load failures use code 1 with the SDK message. reportLoadFailure runs only in
            // BidError, and the listener hears of a show failure only when the state is PlayError.
            AdError2 error = new AdError2(1, s);
            if (getState() == AdState.BidError) {
                reportLoadFailure(error);
            }
            // 通知错误
            dispatchError(error, e -> {
                if (getState() == AdState.PlayError && getListener() != null) {
                    getListener().sa_bannerShowFail(e);
                }
            });
        });
    }

    @Override
    public void showFullScreen(MBridgeIds mBridgeIds) {

    }

    @Override
    public void closeFullScreen(MBridgeIds mBridgeIds) {

    }

    @Override
    public void onLoadSuccessed(MBridgeIds mBridgeIds) {
        runIfAllowed(createSuccessGuard(), () -> {
            // reportReady runs only in Bidded, while postNotify runs on every success that passes
            // the guard.
            if (getState() == AdState.Bidded) {
                reportReady();
            }
            postNotify();
        });
    }

    @Override
    public void onLogImpression(MBridgeIds mBridgeIds) {
        // Only WillPlay reports show and exposure, and it moves the state to Played, so a repeated
        // impression log reports nothing.
        if (getState() == AdState.WillPlay) {
            // 展示成功
            setState(AdState.Played);
            if (getListener() != null) {
                getListener().sa_bannerDidShow();
                getListener().sa_bannerDidExposure();
            }
        }
    }

    @Override
    public void onClick(MBridgeIds mBridgeIds) {
        if (getListener() != null) {
            getListener().sa_bannerDidClick();
        }
    }

    @Override
    public void onLeaveApp(MBridgeIds mBridgeIds) {

    }

    @Override
    public void onCloseBanner(MBridgeIds mBridgeIds) {
        if (getListener() != null) {
            getListener().sa_bannerDidClose();
        }
        loadAd();
    }
}
