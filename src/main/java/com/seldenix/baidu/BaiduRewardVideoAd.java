/*
 * Loads and shows a Baidu rewarded video; bidding and normal loading share the same request path.
 * The Baidu object is created and loaded inside a runnable posted to the ThreadManager handler, so
 * rewardVideoAd stays null until that runnable runs. getPrice, isAdReady, doShow and the bid
 * reports dereference it without a check. Readiness is signalled on video download success, not on
 * onAdLoaded. Errors are split into load and play failures by the current state.
 */
package com.seldenix.baidu;

import android.app.Activity;

import com.seldenix.ad2.AdEvent;
import com.seldenix.ad2.AdState;
import com.seldenix.ad2.BiddingPrice;
import com.seldenix.common.AdError2;
import com.seldenix.common.AdLog;
import com.seldenix.common.SdkContext;
import com.seldenix.core.ThreadManager;
import com.seldenix.q0.StringUtils;
import com.seldenix.rewardbase.RewardVideoAd2;
import com.baidu.mobads.sdk.api.RewardVideoAd;

public class BaiduRewardVideoAd extends RewardVideoAd2 implements RewardVideoAd.RewardVideoAdListener {

    public RewardVideoAd rewardVideoAd;

    @Override
    public void init() {
        super.init();
        reportLoadStart();
    }

    @Override
    public void requestBid() {
        requestLoad();
    }

    @Override
    public void requestLoad() {
        // Construction and loading run on the ThreadManager handler. The timeout below is armed at
        // once, not after the posted work runs.
        ThreadManager.getInstance().getHandler().post(() -> {
            rewardVideoAd = new RewardVideoAd(SdkContext.getInstance().getContext(), getPosId(), this);
            AdLog.log("SABaiduRewardVideoAd", "userId: " + getUserId() + ", extra: " + getExtra());
            rewardVideoAd.setUserId(getUserId());
            rewardVideoAd.setExtraInfo(getExtra());
            if (isBidding() && getAdInfo().getBidFloor() > 0) {
                // The floor is sent as an integer scaled by 100; for example 2.25 becomes 225.
                rewardVideoAd.setBidFloor((int) (getAdInfo().getBidFloor() * 100));
            }
            rewardVideoAd.load();
        });

        // 设置加载超时，为了防止一直无广告返回
        scheduleAfterDelay(isBidding() ? getBiddingTimeout() : getLoadingTimeout(),
                createTruncateGuard(), (error) -> notifyTimedOut());
    }

    @Override
    public BiddingPrice getPrice() {
        // The conversion is the same as in the native ad: a level of "500" yields
        // BiddingPrice(500, 5.0f), and an empty value yields null.
        String price = rewardVideoAd.getECPMLevel();
        if (StringUtils.isEmpty(price)) {
            return null;
        }
        int bid = Integer.parseInt(price);
        return new BiddingPrice(bid, bid / 100.0f);
    }

    @Override
    public boolean isAdReady() {
        // Both the base readiness and Baidu's own isReady must hold.
        return super.isAdReady() && rewardVideoAd.isReady();
    }

    @Override
    public void doShow(Activity activity) {
        rewardVideoAd.show();
    }

    @Override
    public void notifyBidSuccess() {
        super.notifyBidSuccess();
        BaiduBidReporter.reportWin(getPendingAction(), (s, map) -> rewardVideoAd.biddingSuccess(map, null));
    }

    @Override
    public void notifyBidFail(AdEvent event) {
        super.notifyBidFail(event);
        BaiduBidReporter.reportLoss(event, (s, map) -> rewardVideoAd.biddingFail(map, null));
    }

    @Override
    public void release() {
        super.release();
    }

    @Override
    public void onAdShow() {
        // The show and exposure callbacks fire only on the first transition out of WillPlay.
        if (getState() == AdState.WillPlay) {
            setState(AdState.Played);
            getListener().sa_rewardVideoDidShow();
            getListener().sa_rewardVideoDidExposure();
        }
    }

    @Override
    public void onAdClick() {
        getListener().sa_rewardVideoDidClick();
    }

    @Override
    public void onAdClose(float completeRatio) {
        getListener().sa_rewardVideoDidClose();
    }

    @Override
    public void onAdFailed(String msg) {
        runIfAllowed(createErrorGuard(), () -> {
            // The error code is 2 when the state is PlayError and 1 otherwise. The show-failure
            // callback reaches the listener only in PlayError state.
            int code = getState() == AdState.PlayError ? 2 : 1;
            AdError2 error = new AdError2(code, msg);
            if (getState() == AdState.BidError) {
                reportLoadFailure(error);
            }
            dispatchError(error, (showError) -> {
                if (getState() == AdState.PlayError) {
                    getListener().sa_rewardVideoShowFail(showError);
                }
            });
        });
    }

    /**
     * Intentionally empty: success is signalled later from onVideoDownloadSuccess.
     */
    @Override
    public void onAdLoaded() {

    }

    @Override
    public void onVideoDownloadSuccess() {
        // The download marks the ad ready. reportReady runs only in Bidded state, but postNotify
        // runs whenever the success guard allows it.
        runIfAllowed(createSuccessGuard(), () -> {
            if (getState() == AdState.Bidded) {
                reportReady();
            }
            postNotify();
        });
    }

    @Override
    public void onVideoDownloadFailed() {
        runIfAllowed(createErrorGuard(), () -> {
            // A download failure carries no Baidu code, so the generic FAILED error is used.
            AdError2 error = AdError2.FAILED;
            if (getState() == AdState.BidError) {
                reportLoadFailure(error);
            }
            dispatchError(error, null);
        });
    }

    @Override
    public void playCompletion() {
        getListener().sa_rewardVideoDidPlayFinish();
    }

    @Override
    public void onAdSkip(float playScale) {
        getListener().sa_rewardVideoDidSkip();
    }

    @Override
    public void onRewardVerify(boolean rewardVerify) {
        // Baidu's verification result is passed through unchanged, including false.
        getListener().sa_rewardVideoDidRewardEffective(rewardVerify);
    }
}
