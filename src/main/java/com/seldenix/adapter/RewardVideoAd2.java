/*
 * Adapts the SDK's reward video ad to the framework's reward ad base, with the object serving as
 * both its load listener and its interaction listener. requestLoad builds screen-sized parameters
 * and posts creation and loading of the SDK ad to the ThreadManager handler. It also schedules a
 * timeout guard. onRewardVideoAdLoad keeps the loaded reward ad, whose ECPM supplies the bid
 * price, while the SDK ad object shows it and receives bidding win, loss and timeout reports
 * through YouTuiBiddingUtil. Load results pass through success or error guards, and display and
 * reward events go to the listener when one is set.
 */
package com.seldenix.adapter;

import android.app.Activity;
import android.content.Context;

import com.seldenix.ad2.AdEvent;
import com.seldenix.ad2.AdState;
import com.seldenix.ad2.BiddingPrice;
import com.seldenix.common.AdError2;
import com.seldenix.common.SdkContext;
import com.seldenix.core.ThreadManager;
import com.seldenix.q0.DisplayUtil;
import com.seldenix.q0.StringUtils;
import com.seldenix.ssp.ad.api.SAAllianceAd;
import com.seldenix.ssp.ad.api.SAAllianceAdParams;
import com.seldenix.ssp.ad.api.SAAllianceAdSdk;
import com.seldenix.ssp.ad.api.reward.SARewardVideoAd;
import com.seldenix.ssp.ad.api.reward.SARewardVideoAdInteractionListener;
import com.seldenix.ssp.ad.api.reward.SARewardVideoAdLoadListener;
import com.seldenix.ssp.ad.bean.RewardInfo;

import java.lang.ref.WeakReference;

public class RewardVideoAd2 extends com.seldenix.rewardbase.RewardVideoAd2 implements SARewardVideoAdLoadListener,
        SARewardVideoAdInteractionListener {
    public SAAllianceAd sdkAd;
    public SARewardVideoAd rewardVideoAd;
    /**
     * Held weakly so this adapter does not keep the activity alive; getActivity depends on
     * setActivityRef having stored a reference.
     */
    public WeakReference<Activity> activityRef;

    public Activity getActivity() {
        return activityRef.get();
    }

    public void setActivityRef(Object activityRef) {
        if (activityRef == null) {
            return;
        }

        // Only a WeakReference is accepted, and any other object leaves the previous reference in
        // place.
        if (activityRef instanceof WeakReference) {
            this.activityRef = (WeakReference<Activity>) activityRef;
        }
    }

    @Override
    public void onBidStart() {
        super.onBidStart();
        reportLoadStart();
    }

    @Override
    public void requestBid() {
        // A bid request is served by the same load path as a plain load.
        requestLoad();
    }

    @Override
    public void requestLoad() {
        final Context context = SdkContext.getInstance().getContext();

        final SAAllianceAdParams param = new SAAllianceAdParams();
        // Both image and express sizes are set to the full screen width and height.
        param.setImageAcceptedWidth(DisplayUtil.getScreenWidth(context));
        param.setImageAcceptedHeight(DisplayUtil.getScreenHeight(context));
        param.setExpressViewAcceptedWidth(DisplayUtil.getScreenWidth(context));
        param.setExpressViewAcceptedHeight(DisplayUtil.getScreenHeight(context));
        param.setPosId(this.getPosId());
        param.setMute(isMuted());
        param.setUserId(this.getUserId());
        param.setExtraInfo(getExtra());

        // sdkAd is assigned only after the posted task runs, so code that reads it must run after
        // that task.
        ThreadManager.getInstance().getHandler().post(() -> {
            SAAllianceAd ad = SAAllianceAdSdk.getSAAllianceAdManager().createSAAllianceAd(getActivity());
            ad.loadSARewardAd(param, this);
            sdkAd = ad;
        });

        // The timeout guard fires notifyTimedOut after the bidding or loading timeout if no
        // success or error guard has run by then.
        scheduleAfterDelay(this.isBidding() ? getBiddingTimeout() : getLoadingTimeout(), createTruncateGuard(),
                error -> notifyTimedOut());
    }

    @Override
    public BiddingPrice getBiddingPrice() {
        // rewardVideoAd is set only in onRewardVideoAdLoad, so a price can be read only after a
        // successful load.
        String originECPM = rewardVideoAd.getECPM();
        if (StringUtils.isEmpty(originECPM)) {
            return null;
        }

        int priceCent = Integer.parseInt(originECPM);
        return new BiddingPrice(priceCent, priceCent / 100f);
    }

    @Override
    public void doShow(Activity activity) {
        sdkAd.showRewardAd(activity);
    }

    @Override
    public void notifyBiddingStart() {
        super.notifyBiddingStart();
        YouTuiBiddingUtil.notifyBiddingWin(sdkAd, getPendingAction());
    }

    @Override
    public void runWhenBidding(AdEvent what) {
        super.runWhenBidding(what);
        YouTuiBiddingUtil.notifyBiddingLoss(sdkAd, what);
    }

    @Override
    public void notifyBiddingEnd() {
        super.notifyBiddingEnd();
        YouTuiBiddingUtil.notifyBiddingTimeout(sdkAd);
    }

    @Override
    public void onRewardVideoAdLoad(SARewardVideoAd sarewardVideoAd) {
        rewardVideoAd = sarewardVideoAd;
        // The interaction listener is attached before the guard check, so it is set even if the
        // success guard then blocks notification.
        rewardVideoAd.setRewardVideoAdInteractionListener(this);

        runIfAllowed(createSuccessGuard(), () -> {
            // In the Bidded state the load also counts as a bid result and is reported as ready.
            if (getState() == AdState.Bidded) {
                reportReady();
            }

            postNotify();
        });
    }

    @Override
    public void onResourceLoad() {

    }

    @Override
    public void onError(int code, String msg) {
        runIfAllowed(createErrorGuard(), () -> {
            AdError2 error = new AdError2(code, msg);
            // A failure during bidding is also reported as a load failure.
            if (getState() == AdState.BidError) {
                reportLoadFailure(error);
            }

            dispatchError(error, err -> {
                // The show-fail callback fires only if the state is PlayError by the time
                // dispatchError runs it.
                if (getState() == AdState.PlayError && getListener() != null) {
                    getListener().sa_rewardVideoShowFail(err);
                }
            });
        });
    }

    @Override
    public void onAdShow() {
        // Only the WillPlay to Played transition notifies, so a repeated show callback is ignored.
        // The state still changes when no listener is set.
        if (getState() == AdState.WillPlay) {
            setState(AdState.Played);
            if (getListener() == null) return;

            getListener().sa_rewardVideoDidShow();
            getListener().sa_rewardVideoDidExposure();
        }
    }

    @Override
    public void onAdClose() {
        if (getListener() == null) return;
        getListener().sa_rewardVideoDidClose();
    }

    @Override
    public void onVideoComplete() {
        if (getListener() == null) return;
        getListener().sa_rewardVideoDidPlayFinish();
    }

    @Override
    public void onVideoError() {
        // Playback errors pass through the error guard and are always reported with the fixed
        // PLAY_ERROR, whatever the SDK cause.
        runIfAllowed(createErrorGuard(), () -> {
            if (getListener() == null) return;
            getListener().sa_rewardVideoShowFail(AdError2.PLAY_ERROR);
        });
    }

    @Override
    public void onAdClick() {
        if (getListener() == null) return;
        getListener().sa_rewardVideoDidClick();
    }

    @Override
    public void onRewardVerify(RewardInfo rewardInfo) {
        if (getListener() == null) return;

        // A missing RewardInfo counts as a valid reward; otherwise its isValid flag decides.
        if (rewardInfo != null) {
            getListener().sa_rewardVideoDidRewardEffective(rewardInfo.isValid());
        } else {
            getListener().sa_rewardVideoDidRewardEffective(true);
        }
    }
}
