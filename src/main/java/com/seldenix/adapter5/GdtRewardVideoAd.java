/*
 * Adapts an SDK rewarded video (RewardVideoAD) to the RewardVideoAd2 base class. loadAd creates
 * and loads the SDK object and sets a timeout. The SDK then calls the listener methods below, and
 * each one checks the base-class state before raising an sa_ listener event. The rewardVideoAd
 * field is created only in loadAd, and the price, show, bidding and validity methods all read it,
 * so each of them needs loadAd to have run first. Bidding works in both directions: the base class
 * asks getPrice for a price, and win or loss outcomes go back to the SDK as GdtBidding parameters.
 */
package com.seldenix.adapter5;

import android.app.Activity;

import com.seldenix.ad2.AdEvent;
import com.seldenix.ad2.AdState;
import com.seldenix.ad2.BiddingPrice;
import com.seldenix.common.AdError2;
import com.seldenix.common.AdLog;
import com.seldenix.common.SdkContext;
import com.seldenix.rewardbase.RewardVideoAd2;
import com.qq.e.ads.rewardvideo.RewardVideoAD;
import com.qq.e.ads.rewardvideo.RewardVideoADListener;
import com.qq.e.ads.rewardvideo.ServerSideVerificationOptions;
import com.qq.e.comm.util.AdError;

import java.util.Map;

public class GdtRewardVideoAd extends RewardVideoAd2 implements RewardVideoADListener {

    public RewardVideoAD rewardVideoAd;

    @Override
    public void prepareAd() {
        super.prepareAd();
        reportLoadStart();
    }

    @Override
    public void startLoad() {
        loadAd();
    }

    @Override
    public void loadAd() {
        rewardVideoAd = new RewardVideoAD(SdkContext.getInstance().getContext(),getPosId(),this);

        // Verification options are attached when at least one of user id or extra is set, so the
        // other one may reach the builder as null.
        if (getUserId()!=null || getExtra()!=null) {
            AdLog.debug("SAGDTRewardVideoAd","userId: " + getUserId() + ", extra: " + getExtra());
            ServerSideVerificationOptions SSVOptions = new ServerSideVerificationOptions
                    .Builder()
                    .setUserId(getUserId())
                    .setCustomData(getExtra())
                    .build();
            // 设置服务端校验配置
            rewardVideoAd.setServerSideVerificationOptions(SSVOptions);
        }
        // The timeout starts after loadAD has been requested. In a bidding flow it uses the
        // bidding timeout, otherwise the loading timeout, and when it fires under the truncate
        // guard it calls notifyTimedOut.
        rewardVideoAd.loadAD();
        scheduleAfterDelay(isBidding() ? getBiddingTimeout() : getLoadingTimeout(), createTruncateGuard(), ignored -> notifyTimedOut());
    }

    @Override
    public BiddingPrice getPrice() {
        int ecpm = rewardVideoAd.getECPM();
        // A negative eCPM gives no price. Otherwise the integer is kept and also divided by 100,
        // so 1250 becomes BiddingPrice(1250, 12.5f) and 0 becomes BiddingPrice(0, 0.0f).
        return ecpm >= 0 ? new BiddingPrice(ecpm, ecpm / 100f) : null;
    }

    @Override
    public void doShow(Activity activity) {
        rewardVideoAd.showAD(activity);
    }

    @Override
    public void notifyWin() {
        super.notifyWin();
        // 表示竞胜
        rewardVideoAd.sendWinNotification(GdtBidding.winParams(getAdInfo().getEcpm(),getPendingAction()));
    }

    @Override
    public void onPendingAction(AdEvent event) {
        super.onPendingAction(event);
        // 表示竞败
        rewardVideoAd.sendLossNotification(GdtBidding.lossParams(event));
    }

    @Override
    public void notifyFail() {
        super.notifyFail();
        // 表示竞败
        rewardVideoAd.sendLossNotification(GdtBidding.lossParams());
    }

    @Override
    public boolean isAdValid() {
        // The ad is valid only when the base class and the SDK object both report it valid.
        return super.isAdValid() && rewardVideoAd.isValid();
    }

    @Override
    public void onADLoad() {
        // Success is passed through runIfAllowed with a success guard. In the Bidded state
        // readiness is reported first, and postNotify runs in every state.
        runIfAllowed(createSuccessGuard(), () -> {
            // Bidding
            if(getState() == AdState.Bidded)
                reportReady();
            postNotify();
        });
    }

    @Override
    public void onADShow() {
        // The show event is forwarded only on the step from WillPlay to Played, so a second SDK
        // show callback finds Played and emits nothing.
        if(getState() == AdState.WillPlay){

            setState(AdState.Played);

            getListener().sa_rewardVideoDidShow();
        }
    }

    @Override
    public void onADExpose() {
        // Exposure is forwarded only after onADShow has moved the state to Played.
        if(getState() == AdState.Played) {

            getListener().sa_rewardVideoDidExposure();
        }
    }

    @Override
    public void onReward(Map<String, Object> map) {
        AdLog.debug("SAGDTRewardVideoAd","onReward: "+ map);

        // Every reward callback is reported as effective. The map's contents are only logged.
        getListener().sa_rewardVideoDidRewardEffective(true);
    }

    @Override
    public void onADClick() {
        getListener().sa_rewardVideoDidClick();
    }

    @Override
    public void onVideoComplete() {
        getListener().sa_rewardVideoDidPlayFinish();
    }

    @Override
    public void onADClose() {
        getListener().sa_rewardVideoDidClose();
    }

    @Override
    public void onError(AdError adError) {
        runIfAllowed(createErrorGuard(), () -> {
            // The SDK error becomes an AdError2. It counts as a load failure only in BidError, and
            // the callback handed to dispatchError raises a show failure only in PlayError.
            AdError2 error = new AdError2(adError.getErrorCode(),adError.getErrorMsg());
            // 竞价失败
            if(getState() == AdState.BidError)
                reportLoadFailure(error);
            dispatchError(error, err -> {
                if(getState() == AdState.PlayError) {
                    getListener().sa_rewardVideoShowFail(err);
                }
            });
        });
    }

    @Override
    public void onVideoCached() {

    }
}
