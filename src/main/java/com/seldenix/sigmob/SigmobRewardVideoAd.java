/*
 * Adapts a Sigmob rewarded video ad to RewardVideoAd2 for both bidding and plain loading.
 * requestLoad builds the request from the placement id, the user id and optional extra data,
 * creates the Sigmob ad and starts the load. The rewardVideoAd field it sets is then used by
 * getBiddingPrice, isLoaded, doShow and the win and loss notifications, which rely on requestLoad
 * having run. Sigmob callbacks drive state changes, reporting and listener events, including the
 * reward result.
 */
package com.seldenix.sigmob;

import android.app.Activity;

import com.seldenix.ad2.AdEvent;
import com.seldenix.ad2.AdState;
import com.seldenix.ad2.BiddingPrice;
import com.seldenix.common.AdError2;
import com.seldenix.common.AdLog;
import com.seldenix.q0.StringUtils;
import com.seldenix.rewardbase.RewardVideoAd2;
import com.sigmob.windad.WindAdError;
import com.sigmob.windad.rewardVideo.WindRewardAdRequest;
import com.sigmob.windad.rewardVideo.WindRewardInfo;
import com.sigmob.windad.rewardVideo.WindRewardVideoAd;
import com.sigmob.windad.rewardVideo.WindRewardVideoAdListener;

import java.util.HashMap;
import java.util.Map;

public class SigmobRewardVideoAd extends RewardVideoAd2 implements WindRewardVideoAdListener {

    public WindRewardVideoAd rewardVideoAd;

    @Override
    public void onBidStart() {
        super.onBidStart();
        reportLoadStart();
    }

    @Override
    public void requestBid() {
        // Bidding uses the same load path, and requestLoad picks the bidding timeout when
        // isBidding is true.
        requestLoad();
    }

    @Override
    public void requestLoad() {
        // The extra value is wrapped under the key "extra" only when it is present. Otherwise the
        // request gets a null map, not an empty one.
        Map<String, Object> extra = null;
        if (getExtra() != null) {
            extra = new HashMap<>();
            extra.put("extra", getExtra());
        }
        AdLog.log("SASigmobRewardVideoAd", "userId: " + getUserId() + ", extra: " + extra);
        WindRewardAdRequest request = new WindRewardAdRequest(getPosId(), getUserId(), extra);
        rewardVideoAd = new WindRewardVideoAd(request);
        rewardVideoAd.loadAd();
        rewardVideoAd.setWindRewardVideoAdListener(this);
        // The timeout comes from bidding or loading settings, and the truncate guard gates the
        // delayed notifyTimedOut.
        long timeout = isBidding() ? getBiddingTimeout() : getLoadingTimeout();
        scheduleAfterDelay(timeout, createTruncateGuard(), v -> notifyTimedOut());
    }

    @Override
    public BiddingPrice getBiddingPrice() {
        String priceStr = rewardVideoAd.getEcpm();
        if (StringUtils.isEmpty(priceStr)) {
            return null;
        }
        // The eCPM is read as an integer and divided by 100, so "1250" gives 1250 and 12.5. A
        // non-integer string makes parseInt throw NumberFormatException.
        int priceInt = Integer.parseInt(priceStr);
        return new BiddingPrice(priceInt, priceInt / 100f);
    }

    @Override
    public boolean isLoaded() {
        return super.isLoaded() && rewardVideoAd.isReady();
    }

    @Override
    public void doShow(Activity activity) {
        rewardVideoAd.show(null);
    }

    @Override
    public void sendWinNotification() {
        super.sendWinNotification();
        // This ad's bid price and the pending action's price fill the auction and highest-loss
        // fields.
        rewardVideoAd.sendWinNotificationWithInfo(SigmobBiddingUtil.buildWinInfo(getAdInfo().getBidPrice(), getPendingAction()));
    }

    @Override
    public void sendLossNotification(AdEvent adEvent) {
        super.sendLossNotification(adEvent);
        // The loss info depends on the winning event's platform, so a Sigmob winner and any other
        // winner produce different ADN_ID values.
        rewardVideoAd.sendLossNotificationWithInfo(SigmobBiddingUtil.buildLossInfo(adEvent));
    }

    // region SigmobListener

    @Override
    public void onRewardAdPreLoadSuccess(String s) {

    }

    @Override
    public void onRewardAdLoadSuccess(String s) {
        runIfAllowed(createSuccessGuard(), () -> {
            // Readiness is reported only from the Bidded state, and postNotify runs whenever the
            // success guard admits the block.
            if (getState() == AdState.Bidded) {
                reportReady();
            }
            postNotify();
        });
    }

    @Override
    public void onRewardAdPreLoadFail(String s) {
        runIfAllowed(createErrorGuard(), () -> {
            AdError2 error = AdError2.PRELOAD_FAILED_REWARD;
            // The preload failure has no error object, so the fixed reward preload error is used.
            // Load failure is reported only in BidError.
            if (getState() == AdState.BidError) {
                reportLoadFailure(error);
            }
            dispatchError(error, null);
        });
    }

    @Override
    public void onRewardAdLoadError(WindAdError windAdError, String s) {
        runIfAllowed(createErrorGuard(), () -> {
            AdError2 error = new AdError2(windAdError.getErrorCode(), windAdError.getMessage());
            if (getState() == AdState.BidError) {
                reportLoadFailure(error);
            }
            dispatchError(error, null);
        });
    }

    @Override
    public void onRewardAdPlayStart(String s) {
        // Show and exposure fire only on the move from WillPlay to Played, so a repeated or early
        // play-start callback does nothing.
        if (getState() == AdState.WillPlay) {
            setState(AdState.Played);
            getListener().sa_rewardVideoDidShow();
            getListener().sa_rewardVideoDidExposure();
        }
    }

    @Override
    public void onRewardAdPlayError(WindAdError windAdError, String s) {
        // A play error goes only to the listener as a show failure, with no load-failure
        // reporting, and only when the error guard allows.
        runIfAllowed(createErrorGuard(), () -> {
            AdError2 error = new AdError2(windAdError.getErrorCode(), windAdError.getMessage());
            getListener().sa_rewardVideoShowFail(error);
        });
    }

    @Override
    public void onRewardAdPlayEnd(String s) {
        getListener().sa_rewardVideoDidPlayFinish();
    }

    @Override
    public void onRewardAdClicked(String s) {
        getListener().sa_rewardVideoDidClick();
    }

    @Override
    public void onRewardAdClosed(String s) {
        getListener().sa_rewardVideoDidClose();
    }

    @Override
    public void onRewardAdRewarded(WindRewardInfo windRewardInfo, String s) {
        AdLog.log("SASigmobRewardVideoAd", "onRewardAdRewarded: " + windRewardInfo);
        // The reward flag is passed on as it is, so each rewarded callback gives the listener
        // exactly one true or false.
        if (windRewardInfo.isReward()) {
            getListener().sa_rewardVideoDidRewardEffective(true);
        } else {
            getListener().sa_rewardVideoDidRewardEffective(false);
        }
    }

    // endregion

}
