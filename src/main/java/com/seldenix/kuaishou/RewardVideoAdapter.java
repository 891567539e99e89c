/*
 * Connects the Ks ad SDK's rewarded video to the RewardVideoAd2 base for both bidding and plain
 * loading. requestLoad, which requestBid also calls, sends one request and starts a timeout. The
 * load callback keeps the first returned ad in mAd, makes this object its interaction listener and
 * posts success. Pricing, display and exposure reporting then read mAd, and SDK playback events
 * are passed on to the base listener.
 */
package com.seldenix.kuaishou;

import android.app.Activity;

import com.seldenix.ad2.AdEvent;
import com.seldenix.ad2.AdState;
import com.seldenix.ad2.BiddingPrice;
import com.seldenix.common.AdError2;
import com.seldenix.common.AdLog;
import com.seldenix.rewardbase.RewardVideoAd2;
import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsRewardVideoAd;
import com.kwad.sdk.api.KsScene;
import com.kwad.sdk.api.KsVideoPlayConfig;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RewardVideoAdapter extends RewardVideoAd2 implements KsRewardVideoAd.RewardAdInteractionListener {

    /**
     * Assigned in the load callback from the first ad of the result list.
     */
    public KsRewardVideoAd mAd;

    @Override
    public void onBidStart() {
        super.onBidStart();
        reportLoadStart();
    }

    @Override
    public void requestBid() {
        requestLoad();
    }

    @Override
    public void requestLoad() {
        long posId;
        try {
            // A missing or non-numeric position id throws here, so INVALID_POS_ID is reported and
            // the method returns before any request or timeout is set up.
            posId = Long.parseLong(getPosId());
        } catch (Exception e) {
            dispatchError(AdError2.INVALID_POS_ID);
            return;
        }
        KsScene.Builder builder = new KsScene.Builder(posId)
                .adNum(1);
        // Reward extra data is attached when either value is set, so the other key can map to
        // null: with only a user id, extraData is null.
        if (getUserId() != null || getExtra() != null) {
            AdLog.log("SAKSRewardVideoAd", "userId: " + getUserId() + ", extra: " + getExtra());
            Map<String, String> m = new HashMap<>();
            m.put("thirdUserId", getUserId());
            m.put("extraData", getExtra());
            builder.rewardCallbackExtraData(m);
        }

        KsScene scene = builder.build();
        KsLoadManager loadManager = KsAdSDK.getLoadManager();
        loadManager.loadRewardVideoAd(scene, new KsLoadManager.RewardVideoAdListener() {
            @Override
            public void onError(int i, String s) {
                AdError2 error = new AdError2(i, s);
                dispatchError(error);
            }

            @Override
            public void onRewardVideoResult(List<KsRewardVideoAd> list) {

            }

            @Override
            public void onRewardVideoAdLoad(List<KsRewardVideoAd> list) {
                // Only the first ad is used; a null or empty list is reported as NO_AD.
                if (list != null && !list.isEmpty()) {
                    mAd = list.get(0);
                    // The listener is attached before postNotify, so interaction callbacks
                    // are in place before the ad is reported as loaded.
                    runIfAllowed(createSuccessGuard(), () -> {
                        // reportReady is sent only if the state is Bidded when the ad arrives.
                        if (getState() == AdState.Bidded) {
                            reportReady();
                        }
                        registerInteractionListener();
                        postNotify();
                    });
                } else {
                    dispatchError(AdError2.NO_AD);
                }
            }
        });

        // The timer starts as soon as the request is sent. Whether notifyTimedOut runs is left to
        // the truncate guard.
        long timeout = isBidding() ? getBiddingTimeout() : getLoadingTimeout();
        scheduleAfterDelay(timeout, createTruncateGuard(), adEvent -> notifyTimedOut());
    }

    /**
     * Parse errors, SDK errors and empty results all pass through this error guard.
     * reportLoadFailure runs only when the state is already BidError, and the error is then
     * forwarded to the inherited two-argument dispatchError with a null second argument.
     */
    public final void dispatchError(AdError2 error) {
        runIfAllowed(createErrorGuard(), () -> {
            if (getState() == AdState.BidError) {//竞价失败
                reportLoadFailure(error);
            }
            dispatchError(error, null);
        });
    }

    @Override
    public BiddingPrice getEcpmInfo() {
        // A negative value from getECPM gives null; 1500 gives BiddingPrice(1500, 15.0).
        int v = mAd.getECPM();
        return v < 0 ? null : new BiddingPrice(v, v / 100f);
    }

    @Override
    public boolean isLoaded() {
        return super.isLoaded() && mAd.isAdEnable();
    }


    @Override
    public void doShow(Activity activity) {
        KsVideoPlayConfig config = new KsVideoPlayConfig.Builder()
                .videoSoundEnable(!isMuted())
                .build();
        mAd.showRewardVideoAd(activity, config);
    }

    @Override
    public void reportBidPrice() {
        super.reportBidPrice();
        // Both prices are multiplied by 100 and truncated to long, so 12.345 becomes 1234; the
        // same pair goes to the SDK ad and to BiddingUtil.
        mAd.setBidEcpm((long) (getAdInfo().getBidPrice() * 100f), (long) (getPendingAction().getPrice() * 100f));
        BiddingUtil.reportBidWin((long) (getAdInfo().getBidPrice() * 100f), (long) (getPendingAction().getPrice() * 100f));
    }

    @Override
    public void onExposureFailed(AdEvent event) {
        super.onExposureFailed(event);
        mAd.reportAdExposureFailed(2, BiddingUtil.buildBidLossReason(event));
    }

    @Override
    public void onExposureEnd() {
        super.onExposureEnd();
        mAd.reportAdExposureFailed(3, null);

        BiddingUtil.reportBidLossWithTimeout();

    }

    /**
     * Needs mAd to be set; after this call the SDK sends click, close, playback and reward events
     * to the overrides below.
     */
    public final void registerInteractionListener() {
        mAd.setRewardAdInteractionListener(this);
    }

    @Override
    public void onAdClicked() {
        getListener().sa_rewardVideoDidClick();
    }

    @Override
    public void onPageDismiss() {
        getListener().sa_rewardVideoDidClose();
    }

    @Override
    public void onVideoPlayError(int i, int i1) {
        // The error guard decides whether the failure is reported; i is the code and i1 becomes
        // the message text.
        runIfAllowed(createErrorGuard(), () -> {
            AdError2 error = new AdError2(i, String.valueOf(i1));
            getListener().sa_rewardVideoShowFail(error);
        });
    }

    @Override
    public void onVideoPlayEnd() {
        getListener().sa_rewardVideoDidPlayFinish();
    }

    @Override
    public void onVideoSkipToEnd(long l) {
        getListener().sa_rewardVideoDidSkip();
    }


    @Override
    public void onVideoPlayStart() {
        // The state moves to Played before show and exposure are reported, so a second start while
        // the state is Played reports nothing.
        if (getState() == AdState.WillPlay) {
            setState(AdState.Played);
            //play
            getListener().sa_rewardVideoDidShow();
            //exposure
            getListener().sa_rewardVideoDidExposure();
        }
    }

    /**
     * Only the no-argument onRewardVerify reports a reward; this overload and the extra and step
     * rewards are ignored.
     */
    @Override
    public void onRewardVerify(Map<String, Object> map) {

    }

    @Override
    public void onRewardVerify() {
        getListener().sa_rewardVideoDidRewardEffective(true);
    }

    @Override
    public void onExtraRewardVerify(int i) {

    }

    @Override
    public void onRewardStepVerify(int i, int i1) {

    }
}
